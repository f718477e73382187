package com.cat.gis.mobile.inspect3.control.common;

import com.cat.gis.mobile.inspect3.core.cipher.Encryptor;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.cat.gis.mobile.inspect3.core.util.FileUtility;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

/**
 * Handles generating image id, reading/saving image from the
 * file system
 */
public class ImageManager {
	
	private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(ImageManager.class);

    /**
     * Read the image from the file system identified by image id
     * from the specified inspection
     *
     * @param inspectionId
     * 		The inspection id
     * @param imageId
     * 		The image id
     * @return
     * 		The image
     */
    public static String getInspectionImage(String inspectionId, String imageId ) {
        // Checked before getImagePath, because the built path contains a separator and would
        // itself fail the check.
        checkName(inspectionId);
        checkName(imageId);

        // get the path
    	inspectionId = getImagePath(inspectionId);
        
        File file = FileUtility.getImageFile(inspectionId, imageId);

        String encryptedData = readFromFile(file);
        
        // The key name "image" must match the one used in saveInspectionImage, or stored images
        // will not decrypt.
        String secretKey = new CommonController().getSecretKey("image");
        Encryptor encryptor = new Encryptor();
        encryptor.init(secretKey);
        return encryptor.decrypt(encryptedData);
    }

    /**
     * Saves the image on the file system
     *
     * @param imageId
     * 		The id of the image
     * @param imageData
     * 		The image data
     */
    public static String saveInspectionImage(String inspectionId, String imageId, String imageData) {
        checkName(inspectionId);
        checkName(imageId);
    	inspectionId = getImagePath(inspectionId);
        // generate the id
        if ( imageId == null || imageId.trim().length() == 0 ) imageId = generateImageId();

        Encryptor encryptor = new Encryptor();
        String secretKey = new CommonController().getSecretKey("image");
        encryptor.init(secretKey);
        imageData = encryptor.encrypt(imageData);
        LOGGER.debug("encrypted  === {0}", imageData);
        
        File file = FileUtility.getImageFile(inspectionId, imageId);

        writeToFile(file, imageData);

        return imageId;
    }

    /**
     * Gets the path of the image
     *
     * @param inspectionId
     * 		The id of the inspection
     * @return
     * 		The path of this image
     */
    public static String getImagePath(String inspectionId) {
        // For example, "abc" becomes "inspections/abc" on a system whose separator is "/".
        return new StringBuilder("inspections").append(File.separator).append(inspectionId).toString();
    }

    private static String getHelpImagePath(String formId) {
        return new StringBuilder(formId).append(File.separator).append("images").toString();
    }

    private static String getHelpPdfPath(String formId) {
        return new StringBuilder(formId).append(File.separator).append("pdfs").toString();
    }

    private static String getReportsPdfPath(String inspectionId) {
        return new StringBuilder(inspectionId).append(File.separator).append("reports").toString();
    }



    /**
     * Reads the data from the specified file
     *
     * @param file
     * 		The file
     * @return
     * 		The data
     */
    private static String readFromFile(File file) {
        BufferedInputStream reader = null;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024 * 100];
        int len = 0;

        try {

            reader = new BufferedInputStream(new FileInputStream(file));

            // The whole file is read: the save methods write images of any size, and a cut
            // encrypted image no longer decrypts.
            while ((len = reader.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }

            bos.flush();

            // return the data
            return new String(bos.toByteArray());

        } catch (Exception error) {
            // unreadable file yields null
        } finally {
            try {
                // close the reader
            	
                if (reader != null) reader.close();
            } catch (IOException error) {
                LOGGER.debug("Error while closing the reader : {0}", error);
            }

            
        }
        // Reached only after an exception such as a missing file, so callers must handle null.
        return null;
    }

    private static void writeToFile(File file, String data) {
 

        BufferedWriter bw = null;

        // A write error is thrown on, so the save methods return no id for an image that was not
        // written.
        try {
            try {
                bw = new BufferedWriter(new FileWriter(file));
                bw.write(data);
                bw.flush();
            } catch (IOException error) {
                LOGGER.debug("Error while writing to file : {0}", error);
                throw new RuntimeException(error);
            }
        } finally {
            if (bw != null) try {
                bw.close();
            } catch (IOException error) {
            	LOGGER.debug("Error while closing the writer ... ");
            }
        }
    }

    private static void writeToPdfFile(File file, byte[] data) {


        FileOutputStream bw = null;

        // As for images, a write error is thrown on, so no path or id is given for a PDF that was
        // not written.
        try {
            try {
                bw = new FileOutputStream(file);
                bw.write(data);
                bw.flush();
            } catch (IOException error) {
            	LOGGER.debug("Error while writing to file : {0}", error);
            	throw new RuntimeException(error);
            }
        } finally {
            if (bw != null) try {
                bw.close();
            } catch (IOException error) {
            	LOGGER.debug("Error while closing the writer ... ");
            }
        }
    }

    /**
     * Generates random id
     *
     * @return
     * 		The generated id
     */
    private static String generateImageId() {
        // Produces the 36-character hyphenated UUID form.
        return UUID.randomUUID().toString();
    }

    public static String getInspectionImageData( String inspectionId, String imageId ) {
        String image = getInspectionImage(inspectionId, imageId);

        if (image != null) {
            // strip base 64 and other detail
            if ( image.startsWith("data:image/png;base64,") ) {
                image = strip("data:image/png;base64,", image);
            } else if ( image.startsWith("data:image/jpeg;base64,") ) {
                image = strip("data:image/jpeg;base64,", image);
            }
        }

        return image;
    }

    public static String saveHelpImage( String formId, String imageId, String imageData ) {
        checkName(formId);
        checkName(imageId);
        String path = getHelpImagePath(formId);

        // generate the id
        if ( imageId == null || imageId.trim().length() == 0 ) {
            imageId = generateImageId();
        }

        File file = FileUtility.getHelpImageFile(path, imageId);

        writeToFile(file, imageData);

        return imageId;
    }

    public static String getHelpImage( String formId, String imageId ) {
        checkName(formId);
        checkName(imageId);
        // get the path
        String path = getHelpImagePath(formId);

        File file = FileUtility.getHelpImageFile(path, imageId);

        // Help images are returned exactly as stored, because saveHelpImage writes them without
        // encryption.
        return readFromFile(file);
    }

    public static String saveHelpPdf( String formId, String imageId, byte[] data ) {
        checkName(formId);
        checkName(imageId);
        String path = getHelpPdfPath(formId);

        // generate the id
        if ( imageId == null || imageId.trim().length() == 0 ) {
            imageId = generateImageId();
        }

        File file = FileUtility.getHelpPdfFile(path, imageId);

        writeToPdfFile(file, data);

        return imageId;
    }

    public static String saveReportPdf( String inspectionId, String reportName, byte[] data ) {
        checkName(inspectionId);
        checkName(reportName);
        String path = getReportsPdfPath(inspectionId);

        // The report name is used as given, with no id generation, so saving again under the same
        // name targets the same file.
        File file = FileUtility.getReportPdfFile(path, reportName);

        writeToPdfFile(file, data);

        return file.getAbsolutePath();
    }

    public static String getHelpPdfPath( String formId, String pdfId ) {
        checkName(formId);
        checkName(pdfId);
        // get the path
        String path = getHelpPdfPath(formId);

        File file = FileUtility.getHelpPdfFile(path, pdfId);

        return file.getAbsolutePath();
    }

    // utilities
    private static void checkName(String name) {
        // Rejects "..", "/", "\" and the platform separator so each name stays a single path
        // segment under its parent directory. A null name passes, which lets the save methods fall
        // back to a generated id.
        if (name != null && (name.equals("..") || name.indexOf('/') >= 0 || name.indexOf('\\') >= 0
                || name.indexOf(File.separatorChar) >= 0)) {
            throw new IllegalArgumentException("Invalid name: " + name);
        }
    }

    private static final String strip(String search, String source) {
        // Callers check startsWith first, so start is 0 and the rest after the prefix is returned.
        int start = source.indexOf(search);
        return source.substring(start + search.length());
    }
    
}
