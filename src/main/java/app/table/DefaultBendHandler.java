package app.table;

/**
 * The bend handler of the default route settings.
 */
public class DefaultBendHandler implements BendHandler {
}
