package sk.quadedex.common.utils;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on its own thread, then finished() on the event-dispatch thread.
 */
public abstract class SwingWorker
{
	/** The work done on the worker thread */
	public abstract Object construct();

	/** Called on the event-dispatch thread once construct() has returned */
	public void finished()
	{
	}

	/** Starts the worker thread */
	public void start()
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				construct();
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						finished();
					}
				});
			}
		}).start();
	}
}
