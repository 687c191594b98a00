/*
 * Scans a range of IPv4 addresses for nearby devices on a background thread pool and reports each
 * device it finds to the WifiSafetyExamineActivity that created the task. doInBackground submits
 * two CheckRunnables per launched address, one for the address and one for its mirror, to a
 * 40-thread pool. Each runnable checks the ARP cache, then pings, then tries TCP connects, and
 * re-reads the cache between steps. publish adds the MAC, the vendor from the OUI properties and
 * gateway marking to a hit. onProgressUpdate, on the UI thread, drops repeats and drives the
 * progress listener. Call setNetwork before execute, because onPreExecute derives size from start
 * and end.
 */
package com.zenririo.wifiplus.data;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.log.LogUtil;
import com.zenririo.wifiplus.ui.base.BaseApp;
import com.zenririo.wifiplus.wifi.module.WifiSafetyExamineActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DiscoveryNearByDeviceTask extends
        AsyncTask<Void, NearbyDeviceBean, Void> {
    private final String TAG = "DefaultDiscovery";

    /**
     * Sets how often the rate is adapted: CheckRunnable.run calls adaptRate when hosts_done is a
     * multiple of 5, once an indicator host is known.
     */
    private final int mRateMult = 5;

    private RateControl mRateControl;
    private static final int THREADS = 40;
    /**
     * Five minutes in milliseconds, the time doInBackground waits for queued checks before forcing
     * the pool down; TIMEOUT_SHUTDOWN is a further wait, in seconds.
     */
    private static final int TIMEOUT_SCAN = 5 * 60 * 1000;
    private static final int TIMEOUT_SHUTDOWN = 10;
    /**
     * Ports tried when neither ARP nor ping finds a host. A successful connect is only logged; the
     * host counts as found only if the ARP cache afterwards holds its MAC.
     */
    private static final int[] DPORTS = { 139, 445, 22, 80 };

    private Context context;
    /**
     * Count of finished checks. launch queues two checks each time, so a full scan ends at size *
     * 2. Every increment holds the task's monitor.
     */
    protected int hosts_done = 0;

    protected long ip = 0, start = 0, end = 0, size = 0;
    /**
     * OUI vendor table in the form getNicVendorNew expects; onPreExecute loads it before any
     * worker runs.
     */
    Properties p = new Properties();
    InputStream is = BaseApp.appContext.getResources().openRawResource(
            R.raw.ethouissrc);

    /**
     * IPs and MACs already shown. Workers read ipList to skip known addresses, and
     * onProgressUpdate reads both to drop repeats.
     */
    List<String> ipList = new ArrayList<String>();
    List<String> hwList = new ArrayList<String>();

    /**
     * Direction of the next back-and-forth step: 2 launches i_plus, 1 launches i_minus. It starts
     * at 2, so the first step goes above the device's own address.
     */
    private int pt_move = 2;
    private ExecutorService mPool;

    public DiscoveryNearByDeviceTask(WifiSafetyExamineActivity activity) {
        // The context must be the activity, because publish and onProgressUpdate cast it back to
        // WifiSafetyExamineActivity.
        context = activity;
        mRateControl = new RateControl();
    }

    public void setNetwork(long ip, long start, long end) {
        this.ip = ip;
        this.start = start;
        this.end = end;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // If the read fails, p stays empty, so vendor lookups return null but the scan still
            // runs.
            p.load(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        // Inclusive count: start and end one apart give size 2. A size of zero or less turns off
        // progress reporting in onProgressUpdate.
        size = (int) (this.end - this.start + 1);
    }

    @Override
    protected void onProgressUpdate(NearbyDeviceBean... nbi) {
        if (!isCancelled()) {
            // A device is added only if neither its IP nor its MAC is already listed, since the
            // mirrored launches bring the same IP back. A null entry only advances progress.
            if (nbi[0] != null && !ipList.contains(nbi[0].getIpAddress())
                    && !hwList.contains(nbi[0].getHardwareAddress())) {
                ipList.add(nbi[0].getIpAddress());
                hwList.add(nbi[0].getHardwareAddress());

                ((WifiSafetyExamineActivity) context).addDevice(nbi[0]);
            }
            if (size > 0) {
                // Progress in percent over size * 2 checks: with size 254 and 127 done,
                // 127*100/508 = 25.
                if (hosts_done < size * 2) {
                    if (onProgressChangeListener != null) {
                        onProgressChangeListener
                                .onProgressChange((int) (hosts_done * 100 / (size * 2)));
                    }
                } else {
                    if (onProgressChangeListener != null) {
                        onProgressChangeListener.onScanFinish();
                        // Once every check is counted, shutdownNow interrupts any worker still
                        // running.
                        if (!mPool.isShutdown()) {
                            mPool.shutdownNow();
                        }
                    }
                }

            }
        }
    }

    private onProgressChangeListener onProgressChangeListener;

    public void setOnProgressChangeListener(onProgressChangeListener listener) {
        onProgressChangeListener = listener;
    }

    /**
     * Runs after doInBackground returns, that is once the pool has drained or timed out.
     */
    @Override
    protected void onPostExecute(Void unused) {
        if (onProgressChangeListener != null) {
            onProgressChangeListener.onScanFinish();
            if (!mPool.isShutdown()) {
                mPool.shutdown();
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {

        Log.v(TAG,
                "start=" + NetInfo.getIpFromLongUnsigned(start) + " (" + start
                        + "), end=" + NetInfo.getIpFromLongUnsigned(end) + " ("
                        + end + "), length=" + size);

        mPool = Executors.newFixedThreadPool(THREADS);

        // scan the LAN back and forth from the device to the margins
        if ((ip <= end) && (ip >= start)) {
            LogUtil.info("Back and forth scanning");
            // The lower margin goes first. Its mirror in launch is end, so both edges are probed
            // early.
            launch(start);
            long i_plus = ip + 1;
            long i_minus = ip;
            // These size - 1 steps plus launch(start) give size launches, which is size * 2
            // checks, the total onProgressUpdate expects.
            for (int i = 0; i < size - 1; i++) {
                // At a margin the walk turns to the other side. For ip 100 in 1..254, launches go
                // 101, 100, 102, 99, 103 and so on, then only upward once i_minus reaches 1.
                if (i_minus <= start)
                    pt_move = 2;
                else if (i_plus > end)
                    pt_move = 1;

                if (pt_move == 1) {

                    launch(i_minus);
                    pt_move = 2;
                    i_minus--;
                } else if (pt_move == 2) {

                    launch(i_plus);
                    pt_move = 1;
                    i_plus++;
                }
            }

        } else {
            LogUtil.info("Sequencial scanning");
            // The device is outside the range, so addresses go in plain ascending order, still two
            // checks per launch.
            for (long i = start; i <= end; i++) {

                launch(i);
            }
        }

        // Accepts no new tasks from here on; queued tasks still run until awaitTermination gives
        // up.
        mPool.shutdown();
        try {
            if (!mPool.awaitTermination(TIMEOUT_SCAN, TimeUnit.MILLISECONDS)) {
                mPool.shutdownNow();
                LogUtil.error("Shutting down pool");
                if (!mPool.awaitTermination(TIMEOUT_SHUTDOWN,
                        TimeUnit.SECONDS)) {
                    LogUtil.error("Pool did not terminate");
                }
            }
        } catch (InterruptedException e) {
            LogUtil.error(e.getMessage());
            mPool.shutdownNow();
            // Restores the interrupt status that catching the exception cleared.
            Thread.currentThread().interrupt();
        }

        return null;
    }

    /**
     * Stops running and queued checks; after this launch submits nothing more.
     */
    @Override
    protected void onCancelled() {

        if (mPool != null) {
            synchronized (mPool) {
                mPool.shutdownNow();

            }
        }
        super.onCancelled();
    }

    private void launch(long i_ip) {

        // Nothing is submitted once onCancelled or a finished scan has shut the pool.
        if (!mPool.isShutdown()) {
            String addr = NetInfo.getIpFromLongUnsigned(i_ip);
            mPool.execute(new CheckRunnable(addr));
            // Mirror of i_ip within the range: with start 1 and end 254, address 10 also queues
            // 245. Each address is therefore checked twice per scan.
            String addr1 = NetInfo.getIpFromLongUnsigned(end + start - i_ip);
            mPool.execute(new CheckRunnable(addr1));
        }

    }

    private int getRate() {
        return mRateControl.rate;
    }

    private class CheckRunnable implements Runnable {
        private String addr;

        CheckRunnable(String addr) {
            this.addr = addr;
        }

        @Override
        public void run() {

            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
            NearbyDeviceBean nbe = null;
            if (isCancelled()) {
                publish(null);
            }
            // An address already shown counts as done without probing, so hosts_done can still
            // reach size * 2.
            if (ipList.contains(this.addr)) {
                // Locks the same monitor as publish, because both lock the task instance.
                synchronized (DiscoveryNearByDeviceTask.this) {
                    hosts_done++;
                }
                return;
            }
            LogUtil.error("run=" + this.addr);
            nbe = new NearbyDeviceBean();
            // Records the rate in effect when this check started.
            nbe.responseTime = getRate();

            try {

                nbe.ipAddress = this.addr;
                InetAddress i = InetAddress.getByName(addr);

                // -- adapt the ping timeout to actual network responsiveness
                if (mRateControl.indicator != null) {
                    if ((hosts_done % mRateMult) == 0) {
                        mRateControl.adaptRate();
                    }
                }

                // -- look the address up in the ARP cache first
                nbe.hardwareAddress = new HardwareAddress(context)
                        .getHardwareAddress(this.addr);
                // getHardwareAddress returns this all-zero string when the cache has no entry for
                // the address.
                if (!("00:00:00:00:00:00".equals(nbe.hardwareAddress))) {
                    LogUtil.error("found using arp #1 " + this.addr);
                    publish(nbe);
                } else {
                    if (i.isReachable(getRate())) {
                        LogUtil.error("found using InetAddress ping "
                                + this.addr);
                        // A ping reply carries no MAC: publish reads the ARP cache that the ping
                        // filled.
                        publish(nbe);
                        // The first host that answers a ping becomes the rate indicator, which
                        // turns on the periodic adaptRate calls above.
                        if (mRateControl.indicator == null) {
                            mRateControl.indicator = this.addr;
                            mRateControl.adaptRate();
                        }
                    } else {
                        // -- no answer to the ping: check ARP again, then try TCP connects
                        nbe.hardwareAddress = new HardwareAddress(context)
                                .getHardwareAddress(this.addr);
                        if ("00:00:00:00:00:00".equals(nbe.hardwareAddress)) {
                            // try several ports
                            for (int k = 0; k < DPORTS.length; k++) {
                                Socket sock = new Socket();
                                try {
                                    sock.bind(null);

                                    sock.connect(
                                            new InetSocketAddress(this.addr,
                                                    DPORTS[k]), getRate());

                                    Log.v(TAG, "found using TCP connect "
                                            + this.addr + " on port="
                                            + DPORTS[k]);
                                } catch (IOException ex) {
                                    // try the next port
                                } catch (IllegalArgumentException ex) {
                                    // catches wrong ports values
                                } finally {
                                    try {
                                        sock.close();
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                            nbe.hardwareAddress = new HardwareAddress(context)
                                    .getHardwareAddress(this.addr);
                            if (!("00:00:00:00:00:00".equals(nbe.hardwareAddress))) {
                                LogUtil.error("found using arp #3 " + this.addr);
                                publish(nbe);
                            } else {
                                publish(null);
                            }
                        } else {
                            LogUtil.error("found using arp #2 " + this.addr);
                            publish(nbe);
                        }

                    }
                }

            } catch (IOException ex) {
                // A lookup failure still counts as a finished check, so progress can reach 100.
                publish(null);
				LogUtil.error(ex.getMessage());
            }

        }

    }

    private void publish(NearbyDeviceBean nbe) {
        synchronized (this) {
            hosts_done++;
        }
        if (nbe == null) {
            NearbyDeviceBean[] i = new NearbyDeviceBean[1];
            i[0] = nbe;
            publishProgress(i);
        } else {
            if ("00:00:00:00:00:00".equals(nbe.hardwareAddress)) {
                nbe.hardwareAddress = new HardwareAddress(context)
                        .getHardwareAddress(nbe.ipAddress);
            }
            // Vendor key is the first six hex digits of the MAC, uppercased: aa:bb:cc:.. gives
            // AABBCC. The result is null when the table has no entry.
            nbe.nicVendor = HardwareAddress.getNicVendorNew(
                    nbe.hardwareAddress, p);
            if (((WifiSafetyExamineActivity) context).netInfo.gatewayIp
                    .equals(nbe.ipAddress)) {
                // The gateway address is always marked as device type 0, and trusted.
                nbe.deviceType = NearbyDeviceBean.TYPE_GATEWAY;
                nbe.trust = "已被信任";
            }
            NearbyDeviceBean[] i = new NearbyDeviceBean[1];
            i[0] = nbe;
            publishProgress(i);
        }
    }

    /**
     * Called on the UI thread from onProgressUpdate and onPostExecute.
     */
    public interface onProgressChangeListener {
        public void onProgressChange(int progress);

        public void onScanFinish();
    }
}
