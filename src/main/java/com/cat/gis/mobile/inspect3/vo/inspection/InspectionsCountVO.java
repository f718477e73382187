/*
 * Holds three inspection counts: total, downloaded and data-downloaded. Boxed Integers let a count
 * be null when it is unset, which is not the same as zero, so unboxing a getter's result into an
 * int throws NullPointerException before the matching setter has run.
 */
package com.cat.gis.mobile.inspect3.vo.inspection;

import com.cat.gis.mobile.inspect3.vo.BaseVO;

public class InspectionsCountVO extends BaseVO {

    private static final long serialVersionUID = 7851704270925993878L;
    private Integer totalCount;
    private Integer downloadCount;
    private Integer dataDownloadCount;

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(Integer downloadCount) {
        this.downloadCount = downloadCount;
    }

    public Integer getDataDownloadCount() {
        return dataDownloadCount;
    }

    public void setDataDownloadCount(Integer dataDownloadCount) {
        this.dataDownloadCount = dataDownloadCount;
    }
}
