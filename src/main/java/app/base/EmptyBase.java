package app.base;

/**
 * Empty marker class.
 */
public class EmptyBase {
}
