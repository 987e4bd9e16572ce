/*
 * Counts running worker threads by name against a fixed limit. Callers check canStartNewThread,
 * register with newThread and report threadFinished when done. Every method synchronizes on the
 * manager, so the name list and the counter change together.
 */
package sk.quadedex.seo.object;

import java.util.LinkedList;
import java.util.List;

public class ThreadManager
{
	public ThreadManager(int maxThreads)
	{
		_maxThreads = maxThreads;
		_activeThreads = 0;
	}
	
	public synchronized void newThread(String name)
	{
		_threads.add(name);
		_activeThreads++;
	}
	
	public synchronized boolean isActive()
	{
  	  	return _activeThreads > 0; 
	}
	
	public synchronized boolean existThread(String name)
	{
		return _threads.contains(name);
	}
	
	public synchronized void threadFinished(String name)
	{
		_threads.remove(name);		
		_activeThreads--;
	}
	
	public synchronized boolean canStartNewThread()
	{
		return _activeThreads < _maxThreads;
	}
	
	private List<String> _threads = new LinkedList<String>();
	
	private int _activeThreads;
	private int _maxThreads;
}
