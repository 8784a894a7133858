package com.mivorio.dev492494.app850761;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the test classes: the feed server runs before each test, and the loaders' background
 * queries are done after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedServerHost {
    @Before
    public void startFeedServer() throws Exception {
        TestSupport.startFeedServer();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }
}
