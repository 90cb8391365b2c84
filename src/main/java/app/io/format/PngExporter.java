/*
 * Exports PNG through the first ImageIO writer for suffix png, offering the transparent-background
 * option.
 */
package app.io.format;

import javax.imageio.ImageIO;

public class PngExporter extends ImageIOExporter
{
	public PngExporter()
	{
		super(ImageIO.getImageWritersBySuffix("png").next());
	}

	protected boolean usesTransparency()
	{
		return true;
	}
}
