package app.io.handler;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Encodes the picture with an ImageIO writer. With transparency the picture keeps an alpha
 * channel, so what no background covers stays transparent.
 */
public class ImageIOWriter extends RasterWriter {
	private final ImageWriter imageWriter;

	public ImageIOWriter(ImageWriter imageWriter) {
		this.imageWriter = imageWriter;
	}

	public void setTransparency(boolean transparency) {
		this.transparency = transparency;
	}

	/**
	 * The parameters of the encoding, null for the writer's defaults.
	 */
	protected ImageWriteParam getWriteParam(ImageWriter writer) {
		// Null keeps the writer's defaults; JpgWriter overrides this to set the quality.
		return null;
	}

	public void encode(BufferedImage image, OutputStream out) throws IOException {
		// Closing the ImageIO stream pushes the encoded bytes into out before the caller closes
		// it.
		try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
			// The same ImageWriter encodes every tile, so each call points it at the new stream
			// first.
			imageWriter.setOutput(stream);
			imageWriter.write(null, new IIOImage(image, null, null), getWriteParam(imageWriter));
		}
	}
}
