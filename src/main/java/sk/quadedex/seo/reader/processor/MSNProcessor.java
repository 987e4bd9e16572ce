/*
 * Scrapes MSN result pages, keeping only anchors inside h3 headings of list items that come after
 * an h2 whose text is results. The Swing parser callback combines text and tag events. handleText
 * sets _results while inside an h2, and start tags set the li, child and h3 flags. Each closing
 * accepted anchor emits a BackLinkInfo marked as MSN, after g.msn.com redirect addresses are
 * unwrapped. As with Lycos, isActive is false in backlink mode whatever setActive was given;
 * paging starts at 1 with step 10.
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

public class MSNProcessor implements LinkProcessor {
    
    private boolean _active = true;
    private ProcessorAction _action = ProcessorAction.BACKLINKS;
    
    public MSNProcessor(ProcessorAction action) {
        _action = action;
    }    
    
    public String getQueryLink() {
        if (ProcessorAction.BACKLINKS.equals(_action)) {
            return MSNProcessor.LINK;
        } else {
            return MSNProcessor.KEYWORD_LINK;
        }
    }    
    
    public List<BackLinkInfo> getLinks(final String forPage, InputStream is) throws IOException {
        final List<BackLinkInfo> links = new LinkedList<BackLinkInfo>();
        Reader rd = new InputStreamReader(is);
        ParserCallback callback = new ParserCallback() {
            
            private String _linkAddress = null;
            private boolean _listItem = false;
            private boolean _header3 = false;
            private boolean _child = false;
            private boolean _results = false;
            private boolean _header2 = false;
            private boolean _link = false;
            
            @Override
            public void handleText(char[] data, int pos) {
                // Each text chunk inside an h2 overwrites _results, so the flag reflects the last
                // chunk seen. It is not cleared at the h2 end tag and holds until the next h2
                // text. The match is whole-chunk and case-insensitive: RESULTS matches, but
                // Results (10) does not.
                if (_header2) {
                    if ("results".equalsIgnoreCase(new String(data))) {
                        _results = true;
                    } else {
                        _results = false;
                    }
                }
            }

            @Override
            public void handleStartTag(Tag tag, MutableAttributeSet attributes, int pos) {
                if (tag.equals(Tag.H2)) {
                    _header2 = true;
                }
                
                // _listItem is set for any li, while _child is recomputed at every li start from
                // that item's class attribute.
                if (tag.equals(Tag.LI)) {
                    _listItem = true;
                    String classAtr = (String) attributes.getAttribute(Attribute.CLASS);
                    if ("child".equals(classAtr)) {
                        _child = true;
                    } else {
                        _child = false;
                    }
                }
                // An h3 only counts while an li is open and the last h2 text was results.
                if (_listItem && _results && tag.equals(Tag.H3)) {
                    _header3 = true;
                }                
                // _child is reset at every li start, so a list item without class "child" makes
                // its anchors eligible again.
                // An anchor without href is not taken as a result.
                if (_header3 && !_child && tag.equals(Tag.A)) {
                    _link = attributes.getAttribute(Attribute.HREF) != null;
                    _linkAddress = (String) attributes.getAttribute(Attribute.HREF);
                }

            }

            @Override
            public void handleEndTag(Tag tag, int pos) {
                if (tag.equals(Tag.H2)) {
                    _header2 = false;
                }
                
                // Each closing tag clears its flag regardless of nesting, so an inner li or h3
                // closing also disables the outer one.
                if (tag.equals(Tag.LI)) {
                    _listItem = false;
                }
                
                if (tag.equals(Tag.H3)) {
                    _header3 = false;
                }
                
                if (_link && tag.equals(Tag.A)) {
                    // redirect links carry the target address after the redirect host
                    if (_linkAddress.startsWith("http://g.msn.com")) {
                        int pos1 = _linkAddress.indexOf("http", 5);
                        if (pos1 != -1) _linkAddress = _linkAddress.substring(pos1);
                    }
                    BackLinkInfo linkInfo = new BackLinkInfo(_linkAddress, forPage);
                    linkInfo.markMSNLink();
                    links.add(linkInfo);
                    // _link is cleared so each anchor is recorded once; _child is cleared too, and
                    // the next li start recomputes it anyway.
                    _link = false;
                    _child = false;
                }
            }
        };

        new ParserDelegator().parse(rd, callback, true);

        return links;
    }
    
    /**
     * Paging starts at 1 and steps by 10, unlike Google's start of 0.
     */
    @Override
    public int getFrom() {
        return 1;
    }

    @Override
    public int getStep() {
        return 10;
    }

    @Override
    public String getName() {
        return "MSN";
    }

    @Override
    public boolean isActive() {
        if (ProcessorAction.BACKLINKS.equals(_action)) {
            return false;
        } else {
            return _active;
        }
    }

    @Override
    public void setActive(boolean active) {
        _active = active;
    }
    
    /**
     * Uses the same encoded link: prefix as Lycos, with %FROM% carried in the first parameter.
     */
    public static final String LINK = "http://search.msn.com/results.aspx?q=link%3A%PAGE%&first=%FROM%";
    public static final String KEYWORD_LINK = "http://search.msn.com/results.aspx?q=%KEYWORDS%&first=%FROM%";

    
}
