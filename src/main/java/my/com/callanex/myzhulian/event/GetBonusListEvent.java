/*
 * Result classes for three bonus queries: bonus lists, bonus months and yearly bonuses. Each query
 * has a success class holding a list and a failure class that passes its Throwable to ErrorEvent.
 * Download results follow the same split, with single-item success classes and failure classes
 * that either wrap a Throwable or carry nothing.
 */
package my.com.callanex.myzhulian.event;

import java.util.List;

import my.com.callanex.myzhulian.error.ErrorEvent;
import my.com.callanex.myzhulian.model.BonusList;
import my.com.callanex.myzhulian.model.BonusMonth;
import my.com.callanex.myzhulian.model.YearlyBonus;

public class GetBonusListEvent {
    public static class OnGetBonusListSuccess {
        public List<BonusList> bonusLists;

        public OnGetBonusListSuccess(List<BonusList> bonusLists) {
            this.bonusLists = bonusLists;
        }
    }
    /**
     * Carries one BonusList rather than a list, unlike the other success classes; its field is set
     * only by the constructor.
     */
    public static class UpdateStatementStatus{
        private BonusList bonusList;
        public  UpdateStatementStatus (BonusList bonusList){
            this.bonusList = bonusList;
        }
    }

    public static class OnGetBonusListFailed extends ErrorEvent {
        public OnGetBonusListFailed(Throwable throwable) {
            super(throwable);
        }
    }

    public static class OnGetBonusMonthSuccess{
        public List<BonusMonth> bonusMonths;
        public OnGetBonusMonthSuccess(List<BonusMonth> bonusMonths){
            this.bonusMonths = bonusMonths;
        }

    }

    public static class OnGetBonusMonthFailed extends ErrorEvent{
        public OnGetBonusMonthFailed(Throwable throwable){
            super(throwable);
        }

    }
    public static class OnGetYearlyBonusSuccess{
        public List<YearlyBonus> yearlyBonuses;
        public OnGetYearlyBonusSuccess(List<YearlyBonus> yearlyBonuses){
            this.yearlyBonuses = yearlyBonuses;
        }
    }
    public static class OnGetYearlyBonusFailed extends ErrorEvent{
        public OnGetYearlyBonusFailed(Throwable throwable){
            super(throwable);
        }
    }
    /**
     * Wraps a Throwable with no item attached, so this class alone does not say which download
     * failed.
     */
    public static class OnDownloadFailed extends ErrorEvent{
        public OnDownloadFailed(Throwable throwable){
            super(throwable);
        }
    }
    public static class OnDownloadBonusListsuccess{
        /**
         * Public, unlike the yearly download success whose item is private, so receivers can read
         * the downloaded list directly.
         */
        public BonusList bonusList;
        public OnDownloadBonusListsuccess(BonusList bonusList){
            this.bonusList = bonusList;
        }
    }
    public static class OnDownloadBonusYearsuccess{
        private YearlyBonus yearlyBonus;
        public OnDownloadBonusYearsuccess(YearlyBonus yearlyBonus){
            this.yearlyBonus = yearlyBonus;
        }
    }
    public static class OnDownloadYearBonusFailed extends ErrorEvent{
        public OnDownloadYearBonusFailed(Throwable throwable){
            super(throwable);
        }
    }
    /**
     * These two classes carry no fields, so they signal a failure without a cause.
     */
    public static class OnDownloadBonusListFailed{}
    public static class OnDownloadBonusYearFailed{}

}
