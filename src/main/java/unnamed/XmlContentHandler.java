/*
 * Callback set for a streaming XML reader: document bounds, elements, character runs and depth
 * changes.
 */
package unnamed;

public interface XmlContentHandler {
    void startDocument();
    void onDepthChange(int depth);
    void startElement(String name, int pos, String attribute);
    void characters(char[] ch, int start, int length);
    void endDocument();
}
