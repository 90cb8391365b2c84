/*
 * Exports GIF through the first ImageIO writer for suffix gif, offering the transparent-background
 * option.
 */
package app.io.format;

import javax.imageio.ImageIO;

public class GifImageIOExporter extends ImageIOExporter
{
	public GifImageIOExporter()
	{
		super(ImageIO.getImageWritersBySuffix("gif").next());
	}

	protected boolean usesTransparency()
	{
		return true;
	}
}
