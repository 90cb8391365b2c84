/*
 * Exports BMP through the first ImageIO writer found for suffix bmp.
 */
package app.io.format;

import javax.imageio.ImageIO;

public class BmpExporter extends ImageIOExporter
{
	public BmpExporter()
	{
		super(ImageIO.getImageWritersBySuffix("bmp").next());
	}
}
