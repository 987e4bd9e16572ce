/*
 * Holds one internal page URL with a flag marking it for back-link search (off by default) and a
 * visibility flag that starts true.
 */
package sk.quadedex.seo.object;

public class InternalLinkInfo
{	
	public InternalLinkInfo(String link)
	{
		_link = link;
	}
	
	public String getLink()
	{
		return _link;
	}
	
	public void setBackLinkSearch(boolean search)
	{
		_backLinkSearch = search;
	}
	
	public void setVisible(boolean visible)
	{
		_visible = visible;
	}
	
	public boolean isBackLinkSearch()
	{
		return _backLinkSearch;
	}
	
	public boolean isVisible()
	{
		return _visible;
	}
	
	private String _link = null;
	private boolean _backLinkSearch = false;	
	private boolean _visible = true; 
		
}
