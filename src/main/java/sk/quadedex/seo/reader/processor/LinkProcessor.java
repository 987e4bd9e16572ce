/*
 * Contract for the search-engine processors: a query template, parsing of a result page into
 * BackLinkInfo entries, paging values and an on/off switch.
 */
package sk.quadedex.seo.reader.processor;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import sk.quadedex.seo.object.BackLinkInfo;

public interface LinkProcessor {
    
    List<BackLinkInfo> getLinks(String forPage, InputStream is) throws IOException;
    String getQueryLink();
    String getName();
    int getFrom();
    int getStep();
    boolean isActive();
    void setActive(boolean active);   
    
}
