package app.io.handler;

import javax.imageio.ImageIO;

/**
 * Encodes the picture as GIF; what no background covers stays transparent.
 */
public class GifWriter extends ImageIOWriter {
	public GifWriter() {
		super(ImageIO.getImageWritersByFormatName("gif").next());
		// Renders with an alpha channel, so uncovered pixels stay transparent in the GIF.
		transparency = true;
	}
}
