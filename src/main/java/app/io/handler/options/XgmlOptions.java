package app.io.handler.options;

/**
 * Options of the XGML reader; XgmlInput makes one and keeps none of it.
 */
public class XgmlOptions {
}
