/*
 * Encodes with the first JPEG writer ImageIO offers, at an explicit quality that defaults to 0.75.
 */
package app.io.handler;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;

/**
 * Encodes the picture as JPEG at a quality from 0.01 to 1.0.
 */
public class JpgWriter extends ImageIOWriter {
	private float quality = 0.75f;

	public JpgWriter() {
		super(ImageIO.getImageWritersByFormatName("jpeg").next());
	}

	public void setQuality(float quality) {
		this.quality = quality;
	}

	protected ImageWriteParam getWriteParam(ImageWriter writer) {
		ImageWriteParam param = writer.getDefaultWriteParam();
		// Explicit mode must be set first; otherwise setCompressionQuality throws
		// IllegalStateException.
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(quality);
		return param;
	}
}
