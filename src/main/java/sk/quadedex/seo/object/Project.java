/*
 * Holds the state of one analysed site: its name, keywords, banned internal-link patterns, and
 * four URL-keyed sorted maps for internal links, external links, back links and positions. Reader
 * threads fill these maps while synchronizing on the Project instance. A back-link table model can
 * be registered and is told to refresh through backLinksChanged.
 */
package sk.quadedex.seo.object;

import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

import sk.quadedex.seo.gui.table.BackLinkTM;

public class Project
{
	public Project()
	{
		_project = null;
	}
	
	public Project(String project)
	{
		this();
		_project = project;
	}
	
	/**
	 * The banned-pattern list is emptied in place, so any reference obtained from
	 * getBannedILPatterns sees it cleared. The four maps are replaced instead, so map references
	 * fetched earlier keep their old contents.
	 */
	public void initProject()
	{
		while (_bannedILPaterns.size() > 0)
			_bannedILPaterns.remove(0);		
		
		initInternalLinks();
		initExternalLinks();
		initBackLinks();
		initPositions();
	}
	
	public void initInternalLinks()
	{
		_internalLinks = new TreeMap<String, InternalLinkInfo>();
	}
	
	public void initExternalLinks()
	{
		_externalLinks = new TreeMap<String, ExternalLinkInfo>();
	}
	
	public void initBackLinks()
	{
		_backLinks = new TreeMap<String, BackLinkInfo>();
	}
	
	public void initPositions()
	{
		_positions = new TreeMap<String, Long>();
	}
	
	/**
	 * Returns false for a null or empty map and true as soon as any internal link is flagged for
	 * back-link search.
	 */
	public boolean hasBackLinkSearch()
	{
		if (_internalLinks != null && _internalLinks.size() > 0)
		{
			for (String link : _internalLinks.keySet())			
				if (_internalLinks.get(link).isBackLinkSearch())
					return true;
		}
		return false;
	}
	
	public String getProject()
	{
		return _project;
	}
	
	public void setProject(String project)
	{
		_project = project;
	}
	
	public String getKeywords()
	{
		return _keywords;
	}
	
	public void setKeywords(String keywords)
	{
		_keywords = keywords;
	}
	
	public List<String> getBannedILPatterns()
	{
		return _bannedILPaterns;
	}
	
	public TreeMap<String, InternalLinkInfo> getInternalLinks()
	{
		return _internalLinks;
	}
	
	public TreeMap<String, ExternalLinkInfo> getExternalLinks()
	{
		return _externalLinks;
	}

	public TreeMap<String, BackLinkInfo> getBackLinks()
	{
		return _backLinks;
	}
	
	public TreeMap<String, Long> getPositions()
	{
		return _positions;
	}
	
	public void setMainBackLink()
	{
		getInternalLinks().get("http://" + getProject() + "/").setBackLinkSearch(true);
	}
	
	public void registerBackLinkTable(BackLinkTM backLinkTable)
	{
		_backLinkTable = backLinkTable;
	}
	
	/**
	 * Does nothing until a table has been registered.
	 */
	public void backLinksChanged()
	{
		if (_backLinkTable != null)
			_backLinkTable.fireTableDataChanged();
	}
	
	private String _project = null;
	private String _keywords = null;
	private TreeMap<String, InternalLinkInfo> _internalLinks = new TreeMap<String, InternalLinkInfo>();
	private TreeMap<String, ExternalLinkInfo> _externalLinks = new TreeMap<String, ExternalLinkInfo>();
	private List<String> _bannedILPaterns = new LinkedList<String>();
	private TreeMap<String, BackLinkInfo> _backLinks = new TreeMap<String, BackLinkInfo>();
	private TreeMap<String, Long> _positions = new TreeMap<String, Long>();
	private BackLinkTM _backLinkTable = null;
	
}
