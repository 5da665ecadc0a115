/*
 * Holds a personal profile result: an integer result state and a nested content object with an
 * avatar id, a name, number plates and two verification flags. It has only getters and setters,
 * with no checks on the values.
 */
package com.pritevo.luckbull.main.module.mine.model;

public class PersonalInformation {

    /**
     * Null until setContent runs; resultStates defaults to 0.
     */
    private ContentBean content;
    private int resultStates;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public int getResultStates() {
        return resultStates;
    }

    public void setResultStates(int resultStates) {
        this.resultStates = resultStates;
    }

    /**
     * Static nested, so it can be built on its own; its string fields default to null.
     */
    public static class ContentBean {

        private String avatarId;
        private String name;
        private String numberPlates;
        /**
         * Both flags default to false when never set, and their getters use the is-prefix naming
         * for booleans.
         */
        private boolean verify;

        private boolean verifyDriverLicense;

        public String getAvatarId() {
            return avatarId;
        }

        public void setAvatarId(String avatarId) {
            this.avatarId = avatarId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumberPlates() {
            return numberPlates;
        }

        public void setNumberPlates(String numberPlates) {
            this.numberPlates = numberPlates;
        }

        public boolean isVerify() {
            return verify;
        }

        public void setVerify(boolean verify) {
            this.verify = verify;
        }

        public boolean isVerifyDriverLicense() {
            return verifyDriverLicense;
        }

        public void setVerifyDriverLicense(boolean verifyDriverLicense) {
            this.verifyDriverLicense = verifyDriverLicense;
        }
    }
}
