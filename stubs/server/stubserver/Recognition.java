/*
 * Recognition stand-in for the backend replacement (stubs/server): it takes the place of the OCR service
 * that reads identity cards, driving licences and vehicle licences. It decodes a QR code in the uploaded
 * image with zxing; the QR text holds `key=value` lines whose keys are the answer's field names.
 */
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Recognition {

    private Recognition() {
    }

    /**
     * The fields read off the image: the `key=value` lines of its QR code whose key is one of the given
     * field names (other lines are ignored). Null when the image holds no readable QR code.
     */
    public static Map<String, String> read(byte[] image, String... fields) {
        String text = decodeQr(image);
        if (text == null) return null;
        List<String> wanted = Arrays.asList(fields);
        Map<String, String> found = new LinkedHashMap<>();
        for (String line : text.split("\\r?\\n")) {
            int eq = line.indexOf('=');
            if (eq <= 0) continue;
            String key = line.substring(0, eq).trim();
            if (wanted.contains(key)) found.put(key, line.substring(eq + 1).trim());
        }
        return found;
    }

    /** The text of the QR code in the image, or null (no image, no QR code). */
    public static String decodeQr(byte[] image) {
        BufferedImage img;
        try {
            img = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        } catch (Exception e) {
            return null;
        }
        if (img == null) return null;
        int w = img.getWidth();
        int h = img.getHeight();
        LuminanceSource source = new RGBLuminanceSource(w, h, img.getRGB(0, 0, w, h, null, 0, w));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (Exception notFound) {
            return null;
        }
    }
}
