/*
 * Exports JPEG through the first ImageIO writer found for suffix jpg, without the transparency
 * option.
 */
package app.io.format;

import javax.imageio.ImageIO;

public class JpgImageIOExporter extends ImageIOExporter
{
	public JpgImageIOExporter()
	{
		super(ImageIO.getImageWritersBySuffix("jpg").next());
	}
}
