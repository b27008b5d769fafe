package gr.pelnovan.kidsplayint;

/**
 * Simple utility class for timing things in Java
 */
public class StopWatch
{
    // /////////
    // FIELDS
    // /////////
    private long	startTime	= 0;													// stores the starting time
    /**
     * Zero until stop() is called; reading the elapsed time on a watch that was never started
     * gives 0.
     */
    private long	stopTime	= 0;													// stores the stopping time
    private boolean	running		= false;												// true == this StopWatch is in the "on" state
    
    // get the time at the Start
    public void start()
    {
        this.startTime = System.currentTimeMillis();
        this.running = true;
    }
    
    // get the time at the Stop
    public void stop()
    {
        this.stopTime = System.currentTimeMillis();
        this.running = false;
    }
    
    // elaspsed time in mSecs
    public long getElapsedTime()
    {
        long elapsed = 0;
        
        // While running, elapsed time is measured against the current clock; after stop() it stays
        // fixed at stop minus start.
        if (this.running == true)
        {
            elapsed = (System.currentTimeMillis() - this.startTime);
        }
        else
        {
            elapsed = (this.stopTime - this.startTime);
        }
        return elapsed;
    }
    
    // elaspsed time in secs
    public long getElapsedTimeSecs()
    {
        long elapsed = 0;
        
        if (this.running == true)
        {
            // Integer division truncates, e.g. 1999 ms gives 1 s.
            elapsed = ((System.currentTimeMillis() - this.startTime) / 1000);
        }
        else
        {
            elapsed = ((this.stopTime - this.startTime) / 1000);
        }
        return elapsed;
    }
    
    // sample usage
    public static void main(String[] args)
    {
        // test out the StopWatch
        StopWatch s = new StopWatch();
        s.start();
        
        // code you want to time goes here ...
        
        s.stop();
    }
    
}
