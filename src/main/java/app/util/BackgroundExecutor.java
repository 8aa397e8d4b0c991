/*
 * Provides one shared thread pool, created when the class loads, for running Runnables in the
 * background.
 */
package app.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutor {

	private static BackgroundExecutor instance = new BackgroundExecutor();
	private ThreadPoolExecutor executor;
	private BlockingQueue workQueue;
	/*
	 * The maximum number of threads to allow in the pool.
	 */
	private static int maxPoolSize = Integer.MAX_VALUE;

	private BackgroundExecutor() {
		this.workQueue = new LinkedBlockingQueue();
		int corePoolSize = Runtime.getRuntime().availableProcessors();
		// Sizes the pool from the processor count. For example, 8 processors give 8 core threads
		// and a maximum of 16; threads above the core count end after 10 idle seconds.
		this.maxPoolSize = corePoolSize * 2;
		executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
				10, TimeUnit.SECONDS, workQueue);
	}

	public static void execute(Runnable runnable) {
		instance.executor.execute(runnable);
	}
}
