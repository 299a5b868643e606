/*
 * Drives a repeating timed test on the helper: each run adds the interval to the elapsed time,
 * then either stops the test or fetches again and reschedules itself on the helper's handler.
 */
package com.zensazo.networktest;

class DurationTickRunnable implements Runnable {

    final NetworkTestHelper networkTestHelper;
    DurationTickRunnable(NetworkTestHelper networkTestHelper) {
        this.networkTestHelper = networkTestHelper;
    }

    @Override
    public void run() {
        networkTestHelper.testDuration += networkTestHelper.testInterval;
        // Using >= means a total that isn't a multiple of the interval still ends; starting from
        // zero with interval 3 and total 10, the test stops when the elapsed time reaches 12.
        if (networkTestHelper.testDuration >= networkTestHelper.testTotalDuration)
            networkTestHelper.stopTest();
        else {
            networkTestHelper.fetch();
            // execute another test after interval
            networkTestHelper.handler.postDelayed(this, networkTestHelper.testInterval);
        }
    }
}
