/*
 * Holds the result of an authentication check: an overall result state, a failure reason code, and
 * a nested bean with one integer state each for driver license, driving license and ID card. The
 * getters and setters only read and write these fields, with no checks, so unset ints stay 0 and
 * unset content stays null.
 */
package com.pritevo.luckbull.main.module.task.model;

public class CheckAuthenticatedState {
    /**
     * Null until setContent is called, so callers reading the nested states must check it first.
     */
    private ContentBean content;
    private int failureReason;
    private int resultStates;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public int getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(int failureReason) {
        this.failureReason = failureReason;
    }

    public int getResultStates() {
        return resultStates;
    }

    public void setResultStates(int resultStates) {
        this.resultStates = resultStates;
    }

    /**
     * Static, so it can be created and filled without an outer instance.
     */
    public static class ContentBean {
        private int driverLicenseState;
        private int drivingLicenseState;
        private int idCardState;

        public int getDriverLicenseState() {
            return driverLicenseState;
        }

        public void setDriverLicenseState(int driverLicenseState) {
            this.driverLicenseState = driverLicenseState;
        }

        public int getDrivingLicenseState() {
            return drivingLicenseState;
        }

        public void setDrivingLicenseState(int drivingLicenseState) {
            this.drivingLicenseState = drivingLicenseState;
        }

        public int getIdCardState() {
            return idCardState;
        }

        public void setIdCardState(int idCardState) {
            this.idCardState = idCardState;
        }
    }
}
