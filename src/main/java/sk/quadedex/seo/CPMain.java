/*
 * Runs a console keyword-position check for one hard-coded project. It sets proxy system
 * properties, builds a Project with banned internal-link patterns and keywords, and seeds its
 * internal links with the site root. KeywordPositionFinder then processes links, and the positions
 * it stored in the project are printed. Every print helper uses the same layout: a title, the
 * PARAGRAPH rule, one row per map key in key order, a blank line, a count, then the rule again.
 */
package sk.quadedex.seo;

import java.util.Properties;
import java.util.TreeMap;

import sk.quadedex.seo.object.BackLinkInfo;
import sk.quadedex.seo.object.ExternalLinkInfo;
import sk.quadedex.seo.object.InternalLinkInfo;
import sk.quadedex.seo.object.Project;
import sk.quadedex.seo.tools.KeywordPositionFinder;

/**
 * Console program main
 *
 */
public class CPMain
{
	/**
	 * Define if we want to run debug issues
	 */
	private static final boolean DEBUG = true;

	private Project project = null;
    
	/**
	 * @param args the command line arguments
	 */
	public static void main(final String[] args)
	{
		// Proxy properties go into the JVM-wide system properties before any network work in this
		// method starts.
		setupConnection();
		

		final Project project = new Project("www.project.example");

		// Banned patterns are added to the project before the finder is built from it, so they are
		// already present when links are processed.
		project.getBannedILPatterns().add("phpBB2");
		project.getBannedILPatterns().add(".jpg");
		
		project.setKeywords("shareware for home");

		try
		{
			String mainLink = "http://" + project.getProject() + "/";
			project.getInternalLinks().put(mainLink, new InternalLinkInfo(mainLink));
            project.setMainBackLink();

			// The finder is given the same project object it fills, so results are read back from
			// the project after processLinks, not from the finder.
			final KeywordPositionFinder kpFinder = new KeywordPositionFinder(
					project,
					5,
					true,
					true,
					true,
					true,
					true,
					true,
					true,
					true
			);

			kpFinder.processLinks();

			printPositons(project.getPositions());
		}
		catch (Exception exc)
		{
			// Any failure during link setup, processing or printing ends the run with only a stack
			// trace.
			exc.printStackTrace();
		}
	}


	private static void setupConnection()
	{
		Properties systemSettings = System.getProperties();
		// The live properties object is modified and then set back, so these keys are visible to
		// any later code in the JVM that reads them.
		systemSettings.put("proxySet", "true"); // use HTTP proxy
		systemSettings.put("proxyHost", "proxy.example"); // Replace with address of your proxy server or firewall
		systemSettings.put("proxyPort", "3128"); // Change if port is different (only for HTTP protocol at least)
		System.setProperties(systemSettings);
	}


	private static void printInternalLinks(TreeMap<String, InternalLinkInfo> links)
	{
		System.out.println("Internal links for project");
		System.out.println(PARAGRAPH);

		for (String link: links.keySet())
		{
			InternalLinkInfo linkInfo = links.get(link);
			// A "*" marks a true flag and a space marks a false one, so the tab-separated columns
			// stay the same width.
			System.out.println("Vis. " + (linkInfo.isVisible() ? "*" : " ") + "\tBL " + (linkInfo.isBackLinkSearch() ? "*" : " ") + "\t" + link);
		}

		System.out.println();
		System.out.println(links.size() + " internal links");
		System.out.println(PARAGRAPH);
	}


	private static void printExternalLinks(TreeMap<String, ExternalLinkInfo> links)
	{
		System.out.println("External links for project");
		System.out.println(PARAGRAPH);

		for (String link: links.keySet())
		{
			ExternalLinkInfo linkInfo = links.get(link);
			System.out.println("Vis. " + (linkInfo.isVisible() ? "*" : " ") + "\tBL " + (linkInfo.isReciprocalLink() ? "*" : " ") + "\t" + link);
			// Each external link is followed by indented FL rows, one per entry of
			// getFromInternalLinks.
			for (String fromLink: linkInfo.getFromInternalLinks())
				System.out.println("\tFL " + fromLink);
		}

		System.out.println();
		System.out.println(links.size() + " external links");
		System.out.println(PARAGRAPH);
	}


	private static void printBackLinks(TreeMap<String, BackLinkInfo> backLinks)
	{
		System.out.println("Back links for project");
		System.out.println(PARAGRAPH);

		for (String link: backLinks.keySet())
		{
			BackLinkInfo linkInfo = backLinks.get(link);
			System.out.println(
					"AOL " + (linkInfo.isAOLLink() ? "*" : " ") + 
					"\tAll " + (linkInfo.isAllTheWebLink() ? "*" : " ") +
					"\tAlt " + (linkInfo.isAltavistaLink() ? "*" : " ") +
					"\tGoo " + (linkInfo.isGoogleLink() ? "*" : " ") +
					"\tLyc " + (linkInfo.isLycosLink() ? "*" : " ") +
					"\tMSN " + (linkInfo.isMSNLink() ? "*" : " ") +
					"\tYah " + (linkInfo.isYahooLink() ? "*" : " ") +
					"\t" + link
			);
			// Each back link is followed by indented FP rows, one per entry of getForPages.
			for (String forPage: linkInfo.getForPages())
				System.out.println("\tFP " + forPage);
		}

		System.out.println();
		System.out.println(backLinks.size() + " back links");
		System.out.println(PARAGRAPH);
	}


	private static void printPositons(TreeMap<String, Long> positions)
	{
		System.out.println("Positions for keywords");
		System.out.println(PARAGRAPH);

		for (String name: positions.keySet())
		{
			Long position = positions.get(name);
			System.out.println(name + "\t" + position.toString());
		}

		System.out.println();
		System.out.println(positions.size() + " positions");
		System.out.println(PARAGRAPH);
	}


    /**
     * Separator rule printed before and after each section's rows and count.
     */
    private static final String PARAGRAPH = "------------------------------------------------------";
}
