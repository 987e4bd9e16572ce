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

public class YahooProcessor implements LinkProcessor {
    
    private boolean _active = true;
    private ProcessorAction _action = ProcessorAction.BACKLINKS;
    
    public YahooProcessor(ProcessorAction action) {
        _action = action;
    }
    
    public String getQueryLink() {
        if (ProcessorAction.BACKLINKS.equals(_action)) {
            return YahooProcessor.LINK;
        } else {
            return YahooProcessor.KEYWORD_LINK;
        }
    }
    
    public List<BackLinkInfo> getLinks(String forPage, InputStream is) throws IOException {
        // A null action matches neither comparison, since equals is called on the constants, and
        // so yields an empty list without reading the stream.
        if (ProcessorAction.BACKLINKS.equals(_action)) {
            return getBackLinks(forPage, is);
        } else if (ProcessorAction.KEYWORD_POSITION.equals(_action)) {
            return getKeywordPositionLinks(forPage, is);
        }
        return new LinkedList<BackLinkInfo>();
    }    
    
    private List<BackLinkInfo> getBackLinks(final String forPage, InputStream is) throws IOException {
        final List<BackLinkInfo> links = new LinkedList<BackLinkInfo>();
        Reader rd = new InputStreamReader(is);
        ParserCallback callback = new ParserCallback() {
            
            private String _linkAddress = null;
            private boolean _span = false;
            private boolean _link = false;
            
            @Override
            public void handleText(char[] data, int pos) {
                if (_link) {
                    _linkAddress += new String(data);
                }
            }

            @Override
            public void handleStartTag(Tag tag, MutableAttributeSet attributes, int pos) {
                if (tag.equals(Tag.SPAN)) {
                    String idAtr = (String) attributes.getAttribute(Attribute.ID);
                    // Only a span with exactly this id enables the next em, and either the span
                    // end tag or the em end tag clears it.
                    if ("ysrsltsurlinfo".equals(idAtr)) {
                        _span = true;
                    }
                }
                if (_span && tag.equals(Tag.EM)) {
                    _link = true;
                    _linkAddress = "http://";
                }
            }

            @Override
            public void handleEndTag(Tag tag, int pos) {
                if (tag.equals(Tag.SPAN)) {
                    _span = false;
                }
                if (tag.equals(Tag.EM)) {
                    if (_link) {
                        BackLinkInfo linkInfo = new BackLinkInfo(_linkAddress, forPage);
                        linkInfo.markYahooLink();
                        links.add(linkInfo);
                    }
                    // Clearing _span at the em end means only the first em inside each matching
                    // span is taken.
                    _span = false;
                    _link = false;
                }
            }
        };

        new ParserDelegator().parse(rd, callback, true);

        return links;
    }
    
    private List<BackLinkInfo> getKeywordPositionLinks(final String forPage, InputStream is) throws IOException {
        final List<BackLinkInfo> links = new LinkedList<BackLinkInfo>();
        Reader rd = new InputStreamReader(is);
        ParserCallback callback = new ParserCallback() {
            
            private String _linkAddress = null;
            private boolean _orderedList = false;
            private boolean _link = false;
            
            @Override
            public void handleText(char[] data, int pos) {
                if (_link) {
                    _linkAddress += new String(data);
                }
            }

            @Override
            public void handleStartTag(Tag tag, MutableAttributeSet attributes, int pos) {
                if (tag.equals(Tag.OL)) {
                    _orderedList = true;
                }
                // _linkAddress is reset for every em inside an ol, but only class yschurl sets
                // _link, so text from other em elements is never appended or recorded.
                if (_orderedList && tag.equals(Tag.EM)) {
                    String classAtr = (String) attributes.getAttribute(Attribute.CLASS);
                    if ("yschurl".equals(classAtr)) {
                        _link = true;
                    }
                    _linkAddress = "http://";
                }
            }

            @Override
            public void handleEndTag(Tag tag, int pos) {
                // A single ol end tag clears _orderedList even when ol elements are nested.
                if (tag.equals(Tag.OL)) {
                    _orderedList = false;
                }                
                if (tag.equals(Tag.EM)) {
                    if (_link) {
                        // removeTags strips literal markup strings from the collected text before
                        // it is stored.
                        BackLinkInfo linkInfo = new BackLinkInfo(removeTags(_linkAddress), forPage);
                        linkInfo.markYahooLink();
                        links.add(linkInfo);
                    }
                    _link = false;
                }
            }
            
        };
        
        new ParserDelegator().parse(rd, callback, true);

        return links;
    }
    
    private String removeTags(String address) {
        // replaceAll takes regular expressions, but these patterns contain no metacharacters, so
        // they match literally and case-sensitively; <B> or <wbr/> would stay in place.
        address = address.replaceAll("<b>", "");
        address = address.replaceAll("</b>", "");
        address = address.replaceAll("<wbr>", "");
        return address;
    }
    
    public int getFrom() {
        return 1;
    }
    
    public int getStep() {
        // The step is 50 in backlink mode and 10 for any other action, including null.
        if (ProcessorAction.BACKLINKS.equals(_action)) {
            return 50;
        } else {
            return 10;
        }
    }
    
    public String getName() {
        return "Yahoo";
    }

    @Override
    public boolean isActive() {
        return _active;
    }

    @Override
    public void setActive(boolean active) {
        _active = active;
    }    
    
    /**
     * %PAGE% goes straight into the p parameter without a link: prefix, and the b parameter
     * carries %FROM%.
     */
    public static final String LINK = "http://siteexplorer.search.yahoo.com/advsearch?p=%PAGE%&bwm=i&bwmf=u&b=%FROM%";
    public static final String KEYWORD_LINK = "http://search.yahoo.com/search?p=%KEYWORDS%&prssweb=Search&ei=UTF-8&fr=yfp-t-500&b=%FROM%";

}
