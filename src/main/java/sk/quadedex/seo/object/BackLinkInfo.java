/*
 * Holds one back-link URL together with the pages it points at, which of seven search engines
 * reported it, and a page-rank string. Each engine flag starts false and can only be set, never
 * cleared. addSE merges another record for the same URL into this one, so results from several
 * engines build up a single entry. Equality looks only at the link string.
 */
package sk.quadedex.seo.object;

import java.util.LinkedList;
import java.util.List;

public class BackLinkInfo
{
	public BackLinkInfo(String link)
	{
		_link = link;
		_forPages = new LinkedList<String>();
	}
	
	/**
	 * Puts the target page at index 0 of the list, which is the only entry addSE reads from
	 * another record.
	 */
	public BackLinkInfo(String link, String forPage)
	{
		this(link);
		_forPages.add(forPage);
	}
	
	public String getLink()
	{
		return _link;
	}
	
	public List<String> getForPages()
	{
		return _forPages;
	}
	
	public void markGoogleLink()
	{
		_googleLink = true;
	}
	
	public void markAOLLink()
	{
		_aolLink = true;
	}
	
	public void markYahooLink()
	{
		_yahooLink = true;
	}
	
	public void markMSNLink()
	{
		_msnLink = true;
	}
	
	public void markAllTheWebLink()
	{
		_allTheWebLink = true;
	}
	
	public void markAltavistaLink()
	{
		_altavistaLink = true;
	}
	
	public void markLycosLink()
	{
		_lycosLink = true;
	}
	
	public boolean isGoogleLink()
	{
		return _googleLink;
	}
	
	public boolean isAOLLink()
	{
		return _aolLink;
	}
	
	public boolean isYahooLink()
	{
		return _yahooLink;
	}
	
	public boolean isMSNLink()
	{
		return _msnLink;
	}
	
	public boolean isAllTheWebLink()
	{
		return _allTheWebLink;
	}
	
	public boolean isAltavistaLink()
	{
		return _altavistaLink;
	}
	
	public boolean isLycosLink()
	{
		return _lycosLink;
	}
	
	/**
	 * Merges by OR-ing the other record's engine flags into this one, then appending the other's
	 * first target page unless it is already listed. For example, with this holding [a] and the
	 * other [b, c], the result is [a, b] and c is not taken.
	 */
	public void addSE(BackLinkInfo linkInfo)
	{
		if (linkInfo.isAOLLink())
			markAOLLink();
		if (linkInfo.isAllTheWebLink())
			markAllTheWebLink();
		if (linkInfo.isAltavistaLink())
			markAltavistaLink();
		if (linkInfo.isGoogleLink())
			markGoogleLink();
		if (linkInfo.isLycosLink())
			markLycosLink();
		if (linkInfo.isMSNLink())
			markMSNLink();
		if (linkInfo.isYahooLink())
			markYahooLink();
		// An empty or null page list on either side leaves the pages unchanged, though the flags
		// above are still merged.
		if (_forPages != null && linkInfo.getForPages() != null && linkInfo.getForPages().size() > 0)
		{
			String forPage = linkInfo.getForPages().get(0);
			if (!_forPages.contains(forPage))
				_forPages.add(forPage);
		}	
	}

	public void setPageRank(String pageRank)
	{
		_pageRank = pageRank;
	}
	
	public String getPageRank()
	{
		return _pageRank;
	}
	
	/**
	 * Two records are equal when their link strings match; flags, pages and page rank play no
	 * part.
	 */
	public boolean equals(Object obj)
	{
		return ((BackLinkInfo)obj).getLink().equals(_link);
	}
	
	private String _link = null;
	private List<String> _forPages = null;

	private boolean _googleLink = false;
	private boolean _aolLink = false;
	private boolean _yahooLink = false;
	private boolean _msnLink = false;
	private boolean _allTheWebLink = false;
	private boolean _altavistaLink = false;
	private boolean _lycosLink = false;	
	
	/**
	 * Reads "?" until setPageRank supplies a value.
	 */
	private String _pageRank = "?";
}
