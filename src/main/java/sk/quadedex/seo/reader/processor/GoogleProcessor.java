/*
 * Scrapes a Google result page for result links, for either backlink (link:) queries or keyword
 * queries, depending on the ProcessorAction given at construction. getLinks streams the HTML
 * through the Swing ParserDelegator. Its callback tracks div, h2 and anchor state and appends one
 * BackLinkInfo per accepted anchor, marked as a Google link and tied to forPage. The action only
 * picks which query template getQueryLink returns, and the active flag is a plain switch with no
 * other effect here.
 */
package sk.quadedex.seo.reader.processor;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.LinkedList;
import java.util.List;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML.Attribute;
import javax.swing.text.html.HTML.Tag;
import javax.swing.text.html.HTMLEditorKit.ParserCallback;
import javax.swing.text.html.parser.ParserDelegator;

import sk.quadedex.seo.object.BackLinkInfo;

public class GoogleProcessor implements LinkProcessor {

    private ProcessorAction _action = ProcessorAction.BACKLINKS;
    private boolean _active = true;

    public GoogleProcessor(ProcessorAction action) {
        _action = action;
    }

    public List<BackLinkInfo> getLinks(final String forPage, InputStream is) throws IOException {
        // Declared final so the anonymous callback can capture it and append to it as end tags
        // arrive.
        final List<BackLinkInfo> links = new LinkedList<BackLinkInfo>();
        // With no charset argument, InputStreamReader decodes using the platform default charset.
        Reader rd = new InputStreamReader(is);
        ParserCallback callback = new ParserCallback() {

            private String _linkAddress = null;
            private boolean _div = false;
            private boolean _h2 = false;
            private boolean _link = false;
            private int _divs = 0;

            @Override
            public void handleText(char[] data, int pos) {
            }

            @Override
            public void handleStartTag(Tag tag, MutableAttributeSet attributes, int pos) {
                if (tag.equals(Tag.DIV)) {
                    String idAtr = (String) attributes.getAttribute(Attribute.ID);
                    // Only a div whose id is exactly res enables the heading and anchor checks,
                    // and nothing in handleEndTag clears _div again.
                    if ("res".equals(idAtr)) {
                        _div = true;
                    }
                }

                if (tag.equals(Tag.H2) && _div) {
                    String classAtr = (String) attributes.getAttribute(Attribute.CLASS);
                    if ("r".equals(classAtr)) {
                        _h2 = true;
                    }
                }

                // The href must be captured at the start tag because handleEndTag receives no
                // attributes.
                if (_div && _h2 && tag.equals(Tag.A)) {
                    _link = true;
                    _linkAddress = (String) attributes.getAttribute(Attribute.HREF);
                }

            }

            @Override
            public void handleEndTag(Tag tag, int pos) {
                if (tag.equals(Tag.DIV)) {
                }
                // Clearing _h2 as well as _link means only the first anchor after each class r
                // heading is recorded, and another such h2 is needed before the next one.
                if (_div && _h2 && tag.equals(Tag.A) && _link) {
                    _link = false;
                    _h2 = false;
                    BackLinkInfo linkInfo = new BackLinkInfo(_linkAddress, forPage);
                    linkInfo.markGoogleLink();
                    links.add(linkInfo);
                }
            }
        };

        // The true argument makes the parser ignore charset declarations in the page, so decoding
        // stays with the reader's charset.
        new ParserDelegator().parse(rd, callback, true);

        return links;
    }

    /**
     * Fixed paging values: start 0 and step 10, whereas MSN and Yahoo start at 1.
     */
    @Override
    public int getFrom() {
        return 0;
    }

    @Override
    public int getStep() {
        return 10;
    }

    @Override
    public String getName() {
        return "Google";
    }

    @Override
    public boolean isActive() {
        return _active;
    }

    @Override
    public void setActive(boolean active) {
        _active = active;
    }
    
    @Override
    public String getQueryLink() {
        // Because equals is called on the constant, a null action also falls through to the
        // keyword template, as does KEYWORD_POSITION.
        if (ProcessorAction.BACKLINKS.equals(_action)) {
            return GoogleProcessor.LINK;
        } else {
            return GoogleProcessor.KEYWORD_LINK;
        }
    }
        
    /**
     * %PAGE%, %KEYWORDS% and %FROM% are literal markers inside the strings, and nothing in this
     * class substitutes them.
     */
    public static final String LINK = "http://www.google.com/search?q=link:%PAGE%&hl=en&lr=&start=%FROM%&sa=N";
    public static final String KEYWORD_LINK = "http://www.google.com/search?q=%KEYWORDS%&hl=en&lr=&start=%FROM%&sa=N";
    
}
