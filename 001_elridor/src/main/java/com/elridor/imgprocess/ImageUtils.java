/*
 * Converts between uncompressed pixel buffers and JPEG, BMP or PNG bytes using ImageIO and Java2D.
 * The rawTo methods copy the caller's bytes into the backing array of a new BGR or ABGR
 * BufferedImage, redraw it where a format or scale needs that, and pass it to a private in-memory
 * writer for the format. In the other direction, compressedStreamToRaw decodes compressed bytes
 * and turns them upright from the EXIF orientation tag. bufferedImageToRaw then flattens the
 * result into 3-byte BGR or 1-byte gray pixels wrapped in a RawBuffer. All members are static and
 * share no state beyond the ImageIO cache setting made at class load.
 */
package com.elridor.imgprocess;

import com.elridor.imgprocess.exception.NotSupportedException;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifIFD0Directory;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.plugins.bmp.BMPImageWriteParam;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;

public class ImageUtils {
    static {
        // Makes ImageIO buffer its streams in memory instead of temporary files; this is a
        // JVM-wide ImageIO setting, not one limited to this class.
        ImageIO.setUseCache(false);
    }

    private ImageUtils() {
    }

    public static byte[] rawToJpeg(byte[] rawBytes, int width, int height, int clrInBytes) throws IOException, NotSupportedException {
        // A scale of 1.0 means no resize, though 4-byte input is still redrawn as BGR by the
        // five-argument overload.
        return rawToJpeg(rawBytes, width, height, clrInBytes, 1.0f);
    }

    public static byte[] rawToBmp(byte[] rawBytes, int width, int height, int clrInBytes) throws IOException, NotSupportedException {
        if (rawBytes == null) {
            throw new IllegalArgumentException("rawBytes is null.");
        }

        // Only 3 (BGR) and 4 (ABGR) bytes per pixel map to an image type; any other count,
        // including 1 for gray, becomes -1 and is rejected just below.
        int type = clrInBytes == 3 ? BufferedImage.TYPE_3BYTE_BGR : (clrInBytes == 4 ? BufferedImage.TYPE_4BYTE_ABGR
                : -1);
        if (type == -1) {
            throw new NotSupportedException(String.format("clrInBytes %d is not supported.", clrInBytes));
        }
        BufferedImage image = new BufferedImage(
                width,
                height,
                type);
        // A freshly built 3- or 4-byte image is backed by a single byte array, so copying into it
        // sets the pixels directly.
        byte[] buffer = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();


        // rawBytes must already be in the image's byte order and no longer than
        // width*height*clrInBytes, or arraycopy throws; a shorter array leaves the remaining
        // pixels zero. Example: 640x480 at 3 bytes allows at most 921600 bytes.
        System.arraycopy(rawBytes, 0, buffer, 0, rawBytes.length);
        if (clrInBytes == 4) { // the BMP writer refuses alpha, so ABGR is redrawn as 3-byte BGR
            BufferedImage bgr = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
            bgr.createGraphics().drawImage(image, 0, 0, null);
            image = bgr;
        }

        return bufferedImageToBmpStream(image);
    }


    /**
     * Same wrapping as rawToBmp, but ABGR input goes to the PNG writer without the BGR redraw that
     * the BMP and JPEG paths make.
     */
    public static byte[] rawToPng(byte[] rawBytes, int width, int height, int clrInBytes) throws IOException, NotSupportedException {
        if (rawBytes == null) {
            throw new IllegalArgumentException("rawBytes is null.");
        }

        int type = clrInBytes == 3 ? BufferedImage.TYPE_3BYTE_BGR : (clrInBytes == 4 ? BufferedImage.TYPE_4BYTE_ABGR
                : -1);
        if (type == -1) {
            throw new NotSupportedException(String.format("clrInBytes %d is not supported.", clrInBytes));
        }
        BufferedImage image = new BufferedImage(
                width,
                height,
                type);
        byte[] buffer = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();


        System.arraycopy(rawBytes, 0, buffer, 0, rawBytes.length);

        return bufferedImageToPngStream(image);
    }

    /**
     * With scaled 1.0 and 3-byte input, the copied pixels are encoded unchanged at JPEG quality
     * 0.85.
     */
    public static byte[] rawToJpeg(byte[] rawBytes, int width, int height, int clrInBytes, float scaled)
            throws NotSupportedException, IOException {
        if (rawBytes == null) {
            throw new IllegalArgumentException("rawBytes is null.");
        }

        int type = clrInBytes == 3 ? BufferedImage.TYPE_3BYTE_BGR : (clrInBytes == 4 ? BufferedImage.TYPE_4BYTE_ABGR
                : -1);
        if (type == -1) {
            throw new NotSupportedException(String.format("clrInBytes %d is not supported.", clrInBytes));
        }
        BufferedImage image = new BufferedImage(
                width,
                height,
                type);
        byte[] buffer = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();

        System.arraycopy(rawBytes, 0, buffer, 0, rawBytes.length);

        // When scaled is not 1, or the input is ABGR (the JPEG writer refuses alpha), the result is
        // redrawn at (int)(width*scaled) by (int)(height*scaled) as 3-byte BGR, so any alpha is
        // dropped. Example: 1000x800 at 0.5 gives 500x400. A scale that rounds to zero makes
        // BufferedImage throw.
        if(scaled != 1F || clrInBytes == 4){
            BufferedImage zoomedImage = new BufferedImage((int)(width * scaled), (int)(height * scaled), BufferedImage.TYPE_3BYTE_BGR);
            Graphics2D graphics2D = zoomedImage.createGraphics();
            graphics2D.drawImage(image, 0, 0, (int)(width * scaled), (int)(height * scaled), null);
            graphics2D.dispose();
            image = zoomedImage;
        }

        return bufferedImageToJpegStream(image);
    }


    /**
     * Reads the EXIF orientation from the original compressed bytes and redraws the decoded image
     * to match it; orientations 5 to 8 swap width and height. Any exception, such as a missing
     * orientation tag, is printed to standard output, and the image is returned as given. If no
     * EXIF IFD0 directory exists, the image is returned untouched, even when it is null.
     */
    private static BufferedImage autoRotate(byte[] bytes, BufferedImage image) {
        BufferedImage dst = image;
        try {

            Metadata meta = ImageMetadataReader.readMetadata(new ByteArrayInputStream(bytes));
            Directory directory = meta.getFirstDirectoryOfType(ExifIFD0Directory.class);
            if (directory != null) {
                int oritation = directory.getInt(ExifIFD0Directory.TAG_ORIENTATION);
                AffineTransform transform = new AffineTransform();
                int width = image.getWidth();
                int height = image.getHeight();
                switch (oritation) {
                    // Orientation 1 is already upright; values with no case here also leave dst as
                    // the input image.
                    case 1:

                        break;
                    case 2: // Flip X
                        // The two steps send column x to width - x, so the mirrored image stays
                        // inside the same width-by-height canvas.
                        transform.scale(-1.0, 1.0);
                        transform.translate(-width, 0);
                        dst = transform(image, transform, width, height);
                        break;
                    case 3: // PI rotation
                        // Together these send (x, y) to (width - x, height - y), a half turn
                        // inside the same canvas.
                        transform.translate(width, height);
                        transform.rotate(Math.PI);
                        dst = transform(image, transform, width, height);
                        break;
                    case 4: // Flip Y
                        // These send row y to height - y, mirroring top and bottom.
                        transform.scale(1.0, -1.0);
                        transform.translate(0, -height);
                        dst = transform(image, transform, width, height);
                        break;
                    case 5: // - PI/2 and Flip X
                        // Rotate then negate x: (x, y) goes to (y, x), a transpose that needs no
                        // shift because the results stay in range.
                        transform.scale(-1.0, 1.0);
                        transform.rotate(Math.toRadians(90));
                        dst = transform(image, transform, height, width);
                        break;
                    case 6: // -PI/2 and -width
                        // Together these send (x, y) to (height - y, x), a clockwise quarter turn
                        // into a height-by-width canvas.
                        transform.translate(height, 0);
                        transform.rotate(Math.PI / 2);
                        dst = transform(image, transform, height, width);
                        break;
                    case 7: // PI/2 and Flip
                        // The three steps send (x, y) to (height - y, width - x), a transpose
                        // across the other diagonal.
                        transform.translate(height, width);
                        transform.scale(-1.0, 1.0);

                        transform.rotate(3 * Math.PI / 2);
                        dst = transform(image, transform, height, width);
                        break;
                    case 8: // PI / 2
                        // Together these send (x, y) to (y, width - x), a counter-clockwise
                        // quarter turn.
                        transform.translate(0, width);
                        transform.rotate(3 * Math.PI / 2);
                        dst = transform(image, transform, height, width);
                        break;
                }
            }
        } catch (Exception e) {
            System.out.println("Failed to auto-roate image:" + e.getMessage());
        }
        return dst;
    }

    /**
     * Filters src through the transform with bicubic interpolation into a new image of the given
     * size and of the source's type; a custom source type (0) makes the constructor throw, and
     * autoRotate catches that.
     */
    private static BufferedImage transform(BufferedImage src, AffineTransform transform, int newWidth, int newHight) {
        AffineTransformOp op = new AffineTransformOp(transform, AffineTransformOp.TYPE_BICUBIC);
        BufferedImage dst = new BufferedImage(newWidth, newHight, src.getType());
        op.filter(src, dst);
        return dst;
    }

    public static RawBuffer bufferedImageToRaw(BufferedImage bufferedImage) throws NotSupportedException {
        // ImageIO.read returns null for data it cannot decode, so that case ends here as an
        // unsupported type.
        if (bufferedImage == null) {
            throw new NotSupportedException("Not supported image type.");
        }
        // other image types are redrawn as 3-byte BGR
        if (bufferedImage.getType() != BufferedImage.TYPE_3BYTE_BGR && bufferedImage.getType() != BufferedImage.TYPE_BYTE_GRAY) {
            BufferedImage convertedImage = new BufferedImage(bufferedImage.getWidth(),
                    bufferedImage.getHeight(),
                    BufferedImage.TYPE_3BYTE_BGR);
            Graphics2D graphics2D = convertedImage.createGraphics();
            graphics2D.drawImage(bufferedImage,0,0,null);
            graphics2D.dispose();
            bufferedImage = convertedImage;
        }

        // The limit counts 3 bytes per pixel even for gray: 3000x3000 gives exactly 27000000 and
        // passes, while 3000x3001 is rejected.
        int streamSize = bufferedImage.getWidth() * bufferedImage.getHeight() * 3;
        if (streamSize > 27000000) {
            throw new NotSupportedException("Not supported image size: " + streamSize);
        }

        // BufferedImage.getData returns a copy of the raster, so the returned bytes do not share
        // storage with bufferedImage.
        byte[] rawBuffer = ((DataBufferByte) bufferedImage.getData().getDataBuffer()).getData();

        int clr = 3;
        // After the conversion above only these two types reach here, so clr is 3 for BGR and 1
        // for gray.
        switch (bufferedImage.getType()) {
            case BufferedImage.TYPE_3BYTE_BGR:
                clr = 3;
                break;
            case BufferedImage.TYPE_BYTE_GRAY:
                clr = 1;
                break;
        }
        return new RawBuffer(rawBuffer, bufferedImage.getWidth(), bufferedImage.getHeight(), clr);
    }

    /**
     * Uses the first registered JPEG writer, and next() throws if none exists; explicit mode with
     * quality 85/100f gives 0.85.
     */
    private static byte[] bufferedImageToJpegStream(BufferedImage bufferedImage) throws IOException {
        ImageWriter imageWriter = ImageIO.getImageWritersByFormatName("jpeg").next();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        imageWriter.setOutput(ImageIO.createImageOutputStream(outputStream));
        JPEGImageWriteParam param = new JPEGImageWriteParam(Locale.ENGLISH);
        param.setCompressionMode(JPEGImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(85 / 100f);
        imageWriter.write(null, new IIOImage(bufferedImage, null, null), param);
        imageWriter.dispose();

        return outputStream.toByteArray();
    }

    /**
     * Writes BMP with default parameters; the public caller passes only 3-byte BGR images.
     */
    private static byte[] bufferedImageToBmpStream(BufferedImage bufferedImage) throws IOException {
        ImageWriter imageWriter = ImageIO.getImageWritersByFormatName("bmp").next();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        imageWriter.setOutput(ImageIO.createImageOutputStream(outputStream));

        BMPImageWriteParam param = new BMPImageWriteParam(Locale.ENGLISH);
        imageWriter.write(null, new IIOImage(bufferedImage, null, null), param);
        imageWriter.dispose();

        return outputStream.toByteArray();
    }

    private static byte[] bufferedImageToPngStream(BufferedImage bufferedImage) throws IOException {
        ImageWriter imageWriter = ImageIO.getImageWritersByFormatName("png").next();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        imageWriter.setOutput(ImageIO.createImageOutputStream(outputStream));

        // The PNG writer receives its default metadata for an RGB type together with the image.
        ImageWriteParam param = imageWriter.getDefaultWriteParam();
        ImageTypeSpecifier typeSpecifier = ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB);
        IIOMetadata metadata = imageWriter.getDefaultImageMetadata(typeSpecifier, param);
        imageWriter.write(null, new IIOImage(bufferedImage, null, metadata), param);
        imageWriter.dispose();

        return outputStream.toByteArray();
    }

    /**
     * The bytes are read twice, once by ImageIO to decode the pixels and once by autoRotate for
     * EXIF, so they must be the whole original file. Undecodable data yields null, which
     * bufferedImageToRaw turns into NotSupportedException.
     */
    public static RawBuffer compressedStreamToRaw(byte[] stream) throws IOException, NotSupportedException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(stream));
        image = autoRotate(stream, image);
        return bufferedImageToRaw(image);
    }


    /**
     * Fits the image inside maxWidth by maxHeight while keeping its ratio. The side that is
     * relatively wider is pinned to its maximum, and the other is derived and truncated. Example:
     * 1920x1080 into 800x800 has a ratio of 1.78 >= 1.0, giving width 800 and height
     * (int)(800/1.777...) = 450. Smaller images are enlarged too, because one side always reaches
     * the box.
     */
    public static  byte[] resizeToJPG(BufferedImage originalImg, int maxWidth, int maxHeight) throws IOException
    {

        int originalWidth = originalImg.getWidth();
        int originalHeight = originalImg.getHeight();
        int width = 0;
        int height = 0;
        double originalFactor = (double)originalWidth/ originalHeight;
        double newFactor = (double)maxWidth/maxHeight;
        if(originalFactor>=newFactor){
            width = maxWidth;
            height = (int)(width/originalFactor);
        }else{
            height = maxHeight;
            width = (int)(height*originalFactor);
        }

        JPEGImageWriteParam param = new JPEGImageWriteParam(Locale.ENGLISH);
        param.setCompressionMode(JPEGImageWriteParam.MODE_EXPLICIT);
        // The resized image is written at the highest quality setting, 1.0.
        param.setCompressionQuality(100/100f);
        // The source image's type is reused, or 3-byte BGR when it has alpha (the JPEG writer refuses
        // alpha); for a custom type (0) without alpha this constructor throws.
        BufferedImage resizedImg = new BufferedImage(width, height,
                originalImg.getColorModel().hasAlpha() ? BufferedImage.TYPE_3BYTE_BGR : originalImg.getType());
        Graphics2D g = resizedImg.createGraphics();
        g.drawImage(originalImg, 0, 0, width, height, null);
        g.dispose();

        ByteArrayOutputStream resizedStream = new ByteArrayOutputStream();
        ImageWriter imageWriter = ImageIO.getImageWritersByFormatName("jpeg").next();
        imageWriter = ImageIO.getImageWritersByFormatName("jpeg").next();
        imageWriter.setOutput(ImageIO.createImageOutputStream(resizedStream));
        imageWriter.write(null, new IIOImage(resizedImg, null, null), param);
        imageWriter.dispose();

        return resizedStream.toByteArray();
    }

    /**
     * Unlike compressedStreamToRaw, this skips EXIF rotation, so the pixels stay as stored in the
     * file; an unrecognized format gives null and then NotSupportedException.
     */
    public static RawBuffer fileToRaw(String filename) throws IOException, NotSupportedException {
        return bufferedImageToRaw(ImageIO.read(new File(filename)));
    }
}
