/*
 * Parses a search service's result pages into BackLinkInfo entries, for back-link queries and
 * keyword queries alike. getQueryLink picks a template by the action given at construction, and
 * the caller fills its placeholders and fetches the page. getLinks then reads the page with the
 * Swing HTML parser and takes each result address from the visible text of a paragraph marked
 * property="f:url". Here %FROM% is a page number, starting at 1 and advancing by 1.
 */
package sk.quadedex.seo.reader.processor;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.LinkedList;
import java.util.List;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

import sk.quadedex.seo.object.BackLinkInfo;

public class AOLProcessor implements LinkProcessor {

    /**
     * Any action other than BACKLINKS selects the keyword template.
     */
    public AOLProcessor(ProcessorAction action) {
        _action = action;
    }

    @Override
    public String getQueryLink() {
        if (ProcessorAction.BACKLINKS.equals(_action)) {
            return LINK;
        } else {
            return KEYWORD_LINK;
        }
    }

    @Override
    public List<BackLinkInfo> getLinks(final String forPage, InputStream is) throws IOException {
        final List<BackLinkInfo> links = new LinkedList<BackLinkInfo>();

        Reader rd = new InputStreamReader(is);
        HTMLEditorKit.ParserCallback callback =
                new HTMLEditorKit.ParserCallback() {
                    private String _linkAddress = null;
                    private boolean _link = false;

                    // Decodes each %XX escape whose two hex digits give 00 to 7F, e.g. %3A to ":";
                    // Byte.parseByte rejects larger values such as %C3, which stay as written.
                    // Each replace turns every copy of that escape at once.
                    private void replaceHex() {
                        int posHex = -1;
                        while ((posHex = _linkAddress.indexOf("%", posHex + 1)) != -1 && posHex + 3 <= _linkAddress.length()) {
                            String hexCode = _linkAddress.substring(posHex + 1, posHex + 3);
                            byte[] txtInByte = new byte[1];

                            try {
                                txtInByte[0] = Byte.parseByte(hexCode, 16);
                                _linkAddress = _linkAddress.replace("%" + hexCode, new String(txtInByte));
                            } catch (NumberFormatException exc) {
                                // not hex, no replace
                            }
                        }
                    }

                    @Override
                    public void handleText(char[] data,
                                           int pos) {
                        // The text chunks inside the paragraph, split by inline markup such as
                        // highlighted terms, are joined into the address.
                        if (_link) {
                            // The address is set to an empty string at the start tag, so appending
                            // never meets null.
                            _linkAddress += new String(data);
                        }
                    }

                    @Override
                    public void handleStartTag(HTML.Tag t,
                                               MutableAttributeSet a,
                                               int pos) {
                        if (t.equals(HTML.Tag.P)) {
                            // The attribute is looked up by its plain name, as property is not
                            // among the HTML.Attribute constants.
                            String propAtr = (String) a.getAttribute("property");

                            if ("f:url".equals(propAtr)) {
                                _link = true;
                                _linkAddress = "";
                            }
                        }
                    }

                    @Override
                    public void handleEndTag(HTML.Tag t,
                                             int pos) {
                        // The entry is recorded at the first </p> after the marked paragraph
                        // opened; if no text came in between, its address is empty.
                        if (_link && t.equals(HTML.Tag.P)) {
                            _link = false;
                            BackLinkInfo linkInfo = new BackLinkInfo(_linkAddress, forPage);
                            linkInfo.markAOLLink();
                            links.add(linkInfo);
                        }
                    }
                };

        new ParserDelegator().parse(rd, callback, true);

        return links;
    }

    @Override
    public int getFrom() {
        // Page numbers 1, 2, 3 fill the page= parameter.
        return 1;
    }

    @Override
    public int getStep() {
        return 1;
    }

    @Override
    public String getName() {
        return "AOL";
    }

    @Override
    public boolean isActive() {
        return _active;
    }

    @Override
    public void setActive(boolean active) {
        _active = active;
    }

    private ProcessorAction _action = ProcessorAction.BACKLINKS;
    private boolean _active = true;

    /**
     * Both templates take %FROM%; the back-link one puts the page in after link%3A, the encoded
     * link: operator, and the keyword one takes %KEYWORDS%.
     */
    public static final String LINK = "http://search.aol.com/aolcom/search?query=link%3A%PAGE%&page=%FROM%";
    public static final String KEYWORD_LINK = "http://search.aol.com/aolcom/search?query=%KEYWORDS%&page=%FROM%";
}
