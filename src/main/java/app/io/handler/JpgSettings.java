package app.io.handler;

/**
 * Settings of a JPEG export; JpgExporter keeps one and reads none of it.
 */
public class JpgSettings {
}
