/*
 * Shows one saved shelf entry, held only as a JSON string, in a list row. bindData stores the
 * string, sets the country flag from the saved country id and attaches one click listener to both
 * images. It then picks a model type by searching the raw string for a key such as "ResourceName"
 * or "SalesCheckId", parses it, and passes the model to showPreview, which fills the main image
 * and the name label. On a click the same key search runs again on the stored string, and the
 * rebuilt model goes to the listener's onDelete for the corner image or onOpen for the main image.
 * bindData must therefore run before any click, since the handler reads itemJson.
 */
package my.com.callanex.myzhulian.myshelf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.constant.AgmoEnum;
import com.norrolor.util.PrefUtil;
import com.norrolor.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.model.Agenda;
import my.com.callanex.myzhulian.model.Banner;
import my.com.callanex.myzhulian.model.BonusList;
import my.com.callanex.myzhulian.model.Resource;
import my.com.callanex.myzhulian.model.Sales;
import my.com.callanex.myzhulian.model.YearlyBonus;

public class ShelfItemHolder extends RecyclerView.ViewHolder {

    /**
     * Used for the country preference lookup and for formatting the bonus file-name strings.
     */
    private Context context;

    /**
     * These view fields are not private because the binder in this package assigns them directly.
     */
    @Bind(R.id.main_img)
    ImageView mainImg;
    @Bind(R.id.corner_img)
    ImageView cornerImg;
    @Bind(R.id.country_img)
    ImageView countryImg;
    @Bind(R.id.file_name)
    TextView fileName;

    /**
     * Set by the adapter on each bind; while it is null, clicks on either image do nothing.
     */
    ShelfItemListener listener;
    /**
     * Last string given to bindData; the click handler parses it again on every click rather than
     * keeping the parsed model.
     */
    private String itemJson;

    public ShelfItemHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // Fills the four view fields, which bindData dereferences, so this has to happen before
        // the first bind.
        ButterKnife.bind(this, itemView);
    }

    /**
     * One listener serves both images and tells them apart by comparing the clicked view with the
     * bound fields; clicks on any other view are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == cornerImg) {
                if (listener != null) {
                    // Keys are tested in a fixed order and the first match wins: a string holding
                    // both "ResourceName" and "EventId" is handled as a Resource, and one holding
                    // none of the six keys triggers no callback.
                    if (itemJson.contains("ResourceName")) {
                        Resource resource = Resource.fromJson(itemJson);
                        listener.onDelete(resource);
                    } else if (itemJson.contains("EventId")) {
                        Agenda agenda = Agenda.fromJson(itemJson);
                        listener.onDelete(agenda);
                    } else if (itemJson.contains("Banner")) {
                        Banner banner = Banner.fromJson(itemJson);
                        listener.onDelete(banner);
                    } else if (itemJson.contains("BonusMonth")) {
                        BonusList bonusList = BonusList.fromJson(itemJson);
                        listener.onDelete(bonusList);
                    } else if (itemJson.contains("BonusYear")) {
                        YearlyBonus yearlyBonus = YearlyBonus.fromJson(itemJson);
                        listener.onDelete(yearlyBonus);
                    } else if (itemJson.contains("SalesCheckId")) {
                        Sales sales = Sales.fromJson(itemJson);
                        listener.onDelete(sales);
                    }
                }
            } else if (v == mainImg) {
                if (listener != null) {
                    // Same key order as the delete branch and as bindData, so open and delete
                    // receive the type the row previewed.
                    if (itemJson.contains("ResourceName")) {
                        Resource resource = Resource.fromJson(itemJson);
                        listener.onOpen(resource);
                    } else if (itemJson.contains("EventId")) {
                        Agenda agenda = Agenda.fromJson(itemJson);
                        listener.onOpen(agenda);
                    } else if (itemJson.contains("Banner")) {
                        Banner banner = Banner.fromJson(itemJson);
                        listener.onOpen(banner);
                    } else if (itemJson.contains("BonusMonth")) {
                        BonusList bonusList = BonusList.fromJson(itemJson);
                        listener.onOpen(bonusList);
                    } else if (itemJson.contains("BonusYear")) {
                        YearlyBonus yearlyBonus = YearlyBonus.fromJson(itemJson);
                        listener.onOpen(yearlyBonus);
                    } else if (itemJson.contains("SalesCheckId")) {
                        Sales sales = Sales.fromJson(itemJson);
                        listener.onOpen(sales);
                    }
                }
            }
        }
    };

    /**
     * Called on every bind, including when a row is reused for another entry, so each view it
     * touches is set again here.
     */
    public final void bindData(String json) {
        this.itemJson = json;
        // country flag
        if (PrefUtil.getCountryId(context) == AgmoEnum.CountryEnum.MALAYSIA.id) {
            countryImg.setImageResource(R.drawable.flag_my);
        } else if (PrefUtil.getCountryId(context) == AgmoEnum.CountryEnum.THAILAND.id) {
            countryImg.setImageResource(R.drawable.flag_th);
        } else if (PrefUtil.getCountryId(context) == AgmoEnum.CountryEnum.MYANMAR.id) {
            countryImg.setImageResource(R.drawable.flag_mm);
        }

        // delete icon
        cornerImg.setImageResource(R.drawable.delete_btn_active);
        // Both images get the same listener object, so setting it again on each bind replaces
        // nothing of substance.
        cornerImg.setOnClickListener(clickListener);
        mainImg.setOnClickListener(clickListener);
        // json item field
        if (json.contains("ResourceName")) {
            Resource resource = Resource.fromJson(json);
            showPreview(resource);
        } else if (json.contains("EventId")) {
            Agenda agenda = Agenda.fromJson(json);
            showPreview(agenda);
        } else if (json.contains("Banner")) {
            Banner banner = Banner.fromJson(json);
            showPreview(banner);
        } else if (json.contains("BonusMonth")) {
            BonusList bonusList = BonusList.fromJson(json);
            showPreview(bonusList);
        } else if (json.contains("BonusYear")) {
            YearlyBonus yearlyBonus = YearlyBonus.fromJson(json);
            showPreview(yearlyBonus);
        } else if (json.contains("SalesCheckId")) {
            Sales sales = Sales.fromJson(json);
            showPreview(sales);
        }
    }

    /**
     * Works in two passes: the first sets the main image, and for Resource, Banner and Agenda also
     * the name; the second sets the name for the bonus and sales types, which have no name of
     * their own.
     */
    private void showPreview(Object item) {
        if (item instanceof Resource) {
            Resource resource = (Resource) item;
            // TextUtils.isEmpty treats null and "" alike, so a missing or blank image URL shows
            // the local placeholder instead of a remote load.
            if (!TextUtils.isEmpty(resource.getResourceImgUrl())) {
                ImageLoader.getInstance().displayImage(resource.getResourceImgUrl(), mainImg);
            } else {
                mainImg.setImageResource(R.drawable.placeholder);
            }
            fileName.setText(resource.getResourceName());
        } else if (item instanceof Banner) {
            Banner banner = (Banner) item;
            if (!TextUtils.isEmpty(banner.getBannerImage())) {
                ImageLoader.getInstance().displayImage(banner.getBannerImage(), mainImg);
            } else {
                mainImg.setImageResource(R.drawable.placeholder);
            }
            fileName.setText(banner.getBannerName());
        } else if (item instanceof Agenda) {
            Agenda agenda = (Agenda) item;
            if (!TextUtils.isEmpty(agenda.getCoverImage())) {
                ImageLoader.getInstance().displayImage(agenda.getCoverImage(), mainImg);
            } else {
                mainImg.setImageResource(R.drawable.placeholder);
            }
            fileName.setText(agenda.getTitle());
        } else if (item instanceof BonusList || item instanceof YearlyBonus) {
            mainImg.setImageResource(R.drawable.statement_placeholder);
        } else if (item instanceof Sales) {
            mainImg.setImageResource(R.drawable.sales_placeholder);
        }

        //FileName
        if (item instanceof BonusList) {
            BonusList bonusList = (BonusList) item;
            String dateStr = TimeUtil.formatMonthYear(bonusList.getBonusMonth());
            String cycle = "";
            // A cycle of 0 adds no suffix; a cycle of 2 appends " (C2)" to the formatted month
            // before it fills the string resource.
            if (bonusList.getBonusCycle() != 0) {
                cycle = " (C" + String.valueOf(bonusList.getBonusCycle()) + ")";
                dateStr += cycle;
            }
            fileName.setText(context.getString(R.string.shelf_month_filename, dateStr));
        } else if (item instanceof YearlyBonus) {
            YearlyBonus yearlyBonus = (YearlyBonus) item;
            // The bonus year is passed as the format argument of the shelf_filename string.
            fileName.setText(context.getString(R.string.shelf_filename, yearlyBonus.getBonusYear()));
        } else if (item instanceof Sales) {
            Sales sales = (Sales) item;
            /// to get pdf name
            String[] urlParts = sales.getPDFUrl().split("/");
            String pdfName = urlParts[urlParts.length - 1];
            String[] nameParts = pdfName.split("\\.");
            fileName.setText(nameParts[0]);
        }
    }


    /**
     * Callers receive the parsed model as an Object and must check which of the six model types it
     * is.
     */
    public interface ShelfItemListener {
        void onDelete(Object item);
        void onOpen(Object item);
    }
}
