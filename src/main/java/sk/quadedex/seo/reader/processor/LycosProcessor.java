/*
 * Scrapes Lycos result pages, and in backlink mode always reports itself inactive, whatever
 * setActive was given. getLinks parses the HTML with the Swing ParserDelegator. For anchors of
 * class large, the target address is not taken from the href but is cut out of the onmouseover
 * script text, and its percent escapes are decoded. A BackLinkInfo marked as Lycos is then added
 * at the anchor's end tag. Paging starts at 0 with step 1.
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

public class LycosProcessor implements LinkProcessor {
    
    private ProcessorAction _action = ProcessorAction.BACKLINKS;
    private boolean _active = true;    
    
    public LycosProcessor(ProcessorAction action) {
        _action = action;
    }
    
    @Override
    public int getFrom() {
        return 0;
    }

    @Override
    public List<BackLinkInfo> getLinks(final String forPage, InputStream is) throws IOException {
        final List<BackLinkInfo> links = new LinkedList<BackLinkInfo>();
        Reader rd = new InputStreamReader(is);
        ParserCallback callback = new ParserCallback() {
            
            private String _linkAddress = null;
            private boolean _link = false;
                    
            // decodes %XX escapes in the link address
            private void replaceHex() {
                int posHex = -1;
                while ((posHex = _linkAddress.indexOf("%", posHex+1)) != -1 && posHex+3 <= _linkAddress.length()) {
                    String hexCode = _linkAddress.substring(posHex+1, posHex+3);
                    byte[] txtInByte = new byte[1];
                    try {
                        txtInByte[0] = Byte.parseByte(hexCode, 16);
                        // replace substitutes every occurrence of this escape at once, and the
                        // single byte becomes text through the platform default charset.
                        _linkAddress = _linkAddress.replace("%"+hexCode, new String(txtInByte));
                    } catch (java.lang.NumberFormatException exc) {
                    }
                }
            }
            
            @Override
            public void handleText(char[] data, int pos) {
            }

            @Override
            public void handleStartTag(Tag tag, MutableAttributeSet attributes, int pos) {
                if (tag.equals(Tag.A)) {
                    String classAtr = (String) attributes.getAttribute(Attribute.CLASS);
                    if ("large".equals(classAtr)) {
                        _link = true;
                        _linkAddress = (String) attributes.getAttribute("onmouseover");
                        int pos1 = _linkAddress.indexOf("window.status='");
                        _linkAddress = _linkAddress.substring(pos1+"window.status='".length());
                        int pos2 = _linkAddress.indexOf("'; return ");
                        _linkAddress = _linkAddress.substring(0, pos2);
                        replaceHex();
                    }
                }
            }

            @Override
            public void handleEndTag(Tag tag, int pos) {
                // The address prepared at the start tag is recorded when the anchor closes, and
                // clearing _link makes other anchors' end tags record nothing.
                if (_link && tag.equals(Tag.A)) {
                    _link = false;
                    BackLinkInfo linkInfo = new BackLinkInfo(_linkAddress, forPage);
                    linkInfo.markLycosLink();
                    links.add(linkInfo);
                }
            }
        };
        
        // Charset declarations in the page are ignored here too, so decoding stays with the
        // reader's charset.
        new ParserDelegator().parse(rd, callback, true);
        
        return links;
    }

    @Override
    public String getName() {
        return "Lycos";
    }

    @Override
    public String getQueryLink() {
        if (ProcessorAction.BACKLINKS.equals(_action)) {
            return LycosProcessor.LINK;
        } else {
            return LycosProcessor.KEYWORD_LINK;
        }
    }

    /**
     * Step 1 with start 0, unlike the steps of 10 or 50 used by the other processors.
     */
    @Override
    public int getStep() {
        return 1;
    }

    @Override
    public boolean isActive() {
        // Backlink mode is always inactive, so setActive only has an effect in keyword mode.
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
     * %3A is the percent-encoded colon, so this query carries link: followed by the page, as
     * Google's template does unencoded.
     */
    public static final String LINK = "http://search.lycos.com/?query=link%3A%PAGE%&page=%FROM%";
    public static final String KEYWORD_LINK = "http://search.lycos.com/?query=%KEYWORDS%&page=%FROM%";
    
}
