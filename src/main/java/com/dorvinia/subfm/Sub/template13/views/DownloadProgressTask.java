/*
 * Polls the download service for the active download and turns the reply into a percentage on a
 * Tem13DownloadBtn. It then reposts itself on the button one second later for as long as the
 * service says there is more to report. The service writes straight into the one-slot arrays of
 * the button's progressHolder. That holder is the state shared between the service call, the
 * progress math and the reschedule test.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.os.RemoteException;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.framework.utils.Logger;
import com.dorvinia.subfm.service.download.IDownloadService;
import com.dorvinia.subfm.util.ServiceUtil;

final class DownloadProgressTask implements Runnable {
    final Tem13DownloadBtn button;
    /**
     * Counts runs. On the first run the button is updated even when the reported program id is not
     * this item's.
     */
    int tickCount;

    DownloadProgressTask(Tem13DownloadBtn downloadBtn) {
        this.button = downloadBtn;
        this.tickCount = 0;
    }

    @Override
    public final void run() {
        // 首先取消监听
        button.progressHolder.canNext[0] = false;
        // 查询下载进度
        try {
            IDownloadService downloadService = ServiceUtil.getDownloadService();
            if (downloadService != null) {
                downloadService.getDownloadingData(button.progressHolder.programIds, button.progressHolder.currentSizes,
                        button.progressHolder.totalSizes, button.progressHolder.speeds, button.progressHolder.canNext);
            } else {
                // With no service available, a restart is requested instead of a query, and the
                // holder keeps whatever values it had before.
                AppContext.getStorage().downloadManager.restartService();
            }
        } catch (RemoteException e) {
            Logger.error(e);
        }

        // 判断这个Item是否正在下载, 如果正在下载, 则设置最新进度, 否则刷新状态!
        long programId = 0;
        if (null != button.program) {
            programId = button.program.id;
        } else if (null != button.download) {
            programId = button.download.programId;
        }
        // Post-increment, so the comparison sees 0 only on the very first run.
        if (tickCount++ == 0 || button.progressHolder.programIds[0] == programId) {
            int progress = 0;
            if (button.progressHolder.totalSizes[0] != 0) {
                // The 100L widens the product to long before the division. For example, 300 of
                // 1200 gives 30000 / 1200 = 25. A zero total leaves progress at 0.
                progress = (int) (button.progressHolder.currentSizes[0] * 100L / button.progressHolder.totalSizes[0]);
            }
            button.updateState(2, progress);
        }
        // 继续监听下载进度
        if (button.progressHolder.canNext[0] && button.progressHolder.programIds[0] > 0L) {
            // Reposting this same instance is what lets tickCount keep growing across runs.
            button.postDelayed(this, 1000L);
        }
    }
}
