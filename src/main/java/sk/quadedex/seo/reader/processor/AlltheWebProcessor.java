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

public class AlltheWebProcessor implements LinkProcessor {

    /**
     * Any action other than BACKLINKS selects the keyword template.
     */
    public AlltheWebProcessor(ProcessorAction action) {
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

                    // Decodes each %XX escape whose hex digits give 00 to 7F, e.g. %2F to "/";
                    // higher values such as %C3 make Byte.parseByte throw and stay encoded. The
                    // search resumes one past the last %, and ends once fewer than two characters
                    // follow it.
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
                    }

                    @Override
                    public void handleStartTag(HTML.Tag t,
                                               MutableAttributeSet a,
                                               int pos) {
                        if (t.equals(HTML.Tag.A)) {
                            String classAtr = (String) a.getAttribute(HTML.Attribute.CLASS);

                            // Comparing from the literal side means anchors with no class
                            // attribute are passed over.
                            if ("res".equals(classAtr)) {
                                _link = true;
                                _linkAddress = (String) a.getAttribute(HTML.Attribute.HREF);
                                int pos1 = _linkAddress.indexOf("/**http");
                                _linkAddress = _linkAddress.substring(pos1 + 3);
                                replaceHex();
                            }
                        }
                    }

                    @Override
                    public void handleEndTag(HTML.Tag t,
                                             int pos) {
                        // One entry per result anchor, recorded at its closing tag.
                        if (_link && t.equals(HTML.Tag.A)) {
                            _link = false;
                            BackLinkInfo linkInfo = new BackLinkInfo(_linkAddress, forPage);
                            linkInfo.markAllTheWebLink();
                            links.add(linkInfo);
                        }
                    }
                };

        new ParserDelegator().parse(rd, callback, true);

        return links;
    }

    @Override
    public int getFrom() {
        // Offsets start at 0 and grow by 10, filling the o= parameter.
        return 0;
    }

    @Override
    public int getStep() {
        return 10;
    }

    @Override
    public String getName() {
        return "AlltheWeb";
    }

    @Override
    public boolean isActive() {
        return _active;
    }

    @Override
    public void setActive(boolean active) {
        _active = active;
    }

    private boolean _active = true;
    private ProcessorAction _action = ProcessorAction.BACKLINKS;

    /**
     * Both templates take %FROM%; the back-link one puts the page in after link%3A, the encoded
     * link: operator, and the keyword one takes %KEYWORDS%.
     */
    public static final String LINK = "http://www.alltheweb.com/search?cat=web&cs=utf8&rys=0&itag=crv&_sb_lang=pref&q=link%3A%PAGE%&o=%FROM%";
    public static final String KEYWORD_LINK = "http://www.alltheweb.com/search?cat=web&cs=utf8&rys=0&itag=crv&_sb_lang=pref&q=%KEYWORDS%&o=%FROM%";
}
