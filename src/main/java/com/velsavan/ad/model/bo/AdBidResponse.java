/*
 * Serves as the base for bid results, whose defaults describe a failed bid with price 0.
 * Subclasses override those defaults along with the win, loss and cache hooks. EmptyBidResponse
 * keeps the failure defaults and only logs an error when one of its hooks is called.
 */
package com.velsavan.ad.model.bo;

import com.velsavan.core.LogTool;

public abstract class AdBidResponse {
    private static final String TAG = "ZAD:AdBidResponse";

    public abstract void notifyWin();
    public abstract void notifyLoss();
    public abstract void makeCache();

    public static AdBidResponse createEmptyBidResponse() {
        return new EmptyBidResponse();
    }

    public boolean isSuccess() {
        return false;
    }

    public double getPrice() {
        return 0;
    }

    public String getErrorMessage() {
        return "AdBidResponse should be sub-classed and used as a base class";
    }

    @Override
    public String toString() {
        // %f prints six decimals, so a successful bid of 1.5 reads "<class name>, succeed with
        // price 1.500000"; a failed bid shows its error message in quotes instead.
        if (isSuccess())
            return String.format("%s, succeed with price %f", getClass().getName(), getPrice());
        return String.format("%s, failed with errorMessage: '%s'", getClass().getName(), getErrorMessage());
    }

    public static class EmptyBidResponse extends AdBidResponse {
        @Override
        public void notifyWin() {
            LogTool.e(TAG, "EmptyBidResponse, notifyWin does nothing");
        }

        @Override
        public void notifyLoss() {
            LogTool.e(TAG, "EmptyBidResponse, notifyLoss does nothing");
        }

        @Override
        public void makeCache() {
            LogTool.e(TAG, "EmptyBidResponse, makeCache does nothing");
        }
    }
}
