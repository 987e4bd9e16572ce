/*
 * Selects which query template and, for Yahoo, which parser each processor uses.
 */
package sk.quadedex.seo.reader.processor;

public enum ProcessorAction {
    BACKLINKS,
    KEYWORD_POSITION
}
