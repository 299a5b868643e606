/*
 * Stand-in for the Xiaomi push SDK's job service (com.xiaomi.push.service), because the Xiaomi
 * push SDK is not served by Maven Central. Its jobs would keep the connection to Xiaomi's push
 * cloud alive, which cannot be had: a started job has no work and ends at once.
 */
package com.xiaomi.push.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class XMJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
