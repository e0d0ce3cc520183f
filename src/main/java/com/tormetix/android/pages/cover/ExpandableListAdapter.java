/*
 * Backs an expandable list whose groups are domain strings from the header list and whose children
 * are looked up in the map under each header. Group rows show a stored profile photo, a logo and a
 * detail line; its text, colour, weight and size depend on whether a credential is stored for that
 * domain. Child rows inflate one fixed layout and pass it to the ExpandChildView listener to fill.
 * Building a child row also records its text as the current domain in AffPreferences, so the
 * current domain ends up as whichever child was drawn last.
 */
package com.tormetix.android.pages.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tormetix.android.R;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.sites.Domain;
import com.tormetix.android.utils.Tools;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    private Context context;
    private List<String> listDataHeader; // header titles
    /**
     * Keyed by header string; every header must be a key, or get returns null and getChild and
     * getChildrenCount throw NullPointerException.
     */
    private HashMap<String, List<String>> listDataChild;       // values
    private ExpandChildView listener;
    /**
     * Fetched once in the constructor and shared by every row; it is both read (credentials,
     * photos) and written (current domain).
     */
    AffPreferences aff;

    public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listChildData, ExpandChildView listener) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.listener = listener;
        aff = AffPreferences.getInstance(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Resolves position to header, then header to its child list; with headers ["a","b"],
        // groupPosition 1 and child 0 return the first entry under "b".
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);
        // Runs on every bind, including rebinds during scrolling or relayout, so the stored
        // current domain tracks the most recently drawn child row.
        aff.setCurrentDomain(childText);
        // Reuses the recycled row when one is offered; inflating with a null parent means the
        // layout's root layout parameters are not applied.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.login_join, null);
        }

        // Called for fresh and recycled views alike, so the listener must reset anything a
        // previous bind left on the view.
        listener.ExpandChildView(convertView);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws NullPointerException if the header has no entry in the map.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String domain = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        ImageView ivProfilePhoto = (ImageView) convertView.findViewById(R.id.ivProfilePhoto);
        ImageView ivLogo = (ImageView) convertView.findViewById(R.id.imageViewLogo);
        TextView tvDetail = (TextView) convertView.findViewById(R.id.tvDetail);
        // All group data comes from AffPreferences and Tools keyed by the domain string.
        Bitmap proPhoto = getProfilePhoto(domain);
        int srcId = Tools.getLogo(domain);
        String detail = getDetail(domain, tvDetail);
        ivProfilePhoto.setImageBitmap(proPhoto);
        // A zero resource id is skipped, so a recycled row keeps whatever logo it showed before.
        if (srcId != 0) {
            ivLogo.setImageResource(srcId);
        }
        tvDetail.setText(detail);
        // setTextAppearance applies the style's colour and typeface, so colour and typeface are
        // set after it; swapping the order would lose the credential-based colour and boldness.
        tvDetail.setTextAppearance(this.context, getFont(domain));
        tvDetail.setTextColor(getColor(domain));
        tvDetail.setTypeface(getStyle(domain));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list that ids are positional and cannot be used to match rows across
        // data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Decodes the string stored for this domain into a Bitmap through Tools.
     */
    private Bitmap getProfilePhoto(String domain) {
        return Tools.stringToBitMap(aff.getProPix(domain));
    }

    Spinner spFfadult, spBdsm, spFfe, spFfz, spBc, spFfp, spFf, spFfgay, spGetiton, spFfj, spOut, spFfsenior, spCams, spPh;

    private void setDrawableAndListener(String domain, TextView tv, int id, View v) {
        if (aff.hasCredential(domain)) {
            spFfadult = (Spinner) v.findViewById(R.id.spChooseHandle);
            tv.setOnClickListener(this);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.alert, 0);
            tv.setTag(id);
        }
    }

    private void setDrawable(String domain) {
    }

    /**
     * Blue when a credential is stored for the domain, black otherwise.
     */
    private int getColor(String domain) {
        int color = Color.BLACK;
        if (aff.hasCredential(domain)) {
            color = this.context.getResources().getColor(R.color.blue_3366);
        }
        return color;
    }

    /**
     * Bold when a credential is stored, regular otherwise.
     */
    private Typeface getStyle(String domain) {
        Typeface style = Typeface.DEFAULT;
        if (aff.hasCredential(domain)) {
            style = Typeface.DEFAULT_BOLD;
        }
        return style;
    }

    /**
     * Medium text appearance for domains with a stored credential, small otherwise.
     */
    private int getFont(String domain) {
        int font = android.R.style.TextAppearance_Small_Inverse;
        if (aff.hasCredential(domain)) {
            font = android.R.style.TextAppearance_Medium_Inverse;
        }
        return font;
    }

    /**
     * A stored credential shows its "uname"; otherwise each Domain constant is compared in turn
     * and a match picks its string resource. A domain matching none of them yields the empty
     * string.
     */
    private String getDetail(String domain, TextView tv) {
        String detail = "";
        if (aff.hasCredential(domain)) {
            detail = aff.getCredential(domain).get("uname");
        } else {
            if (domain.equals(Domain.AFF)) {
                detail = this.context.getResources().getString(R.string.detail_ffadult);
            }
            if (domain.equals(Domain.BDSM)) {
                detail = this.context.getResources().getString(R.string.detail_bdsm);
            }
            if (domain.equals(Domain.FFE)) {
                detail = this.context.getResources().getString(R.string.detail_ffe);
            }
            if (domain.equals(Domain.FFZ)) {
                detail = this.context.getResources().getString(R.string.detail_ffz);
            }
            if (domain.equals(Domain.BC)) {
                detail = this.context.getResources().getString(R.string.detail_bc);
            }
            if (domain.equals(Domain.FFP)) {
                detail = this.context.getResources().getString(R.string.detail_ffp);
            }
            if (domain.equals(Domain.FF)) {
                detail = this.context.getResources().getString(R.string.detail_ff);
            }
            if (domain.equals(Domain.FFGAY)) {
                detail = this.context.getResources().getString(R.string.detail_ffgay);
            }
            if (domain.equals(Domain.GETITON)) {
                detail = this.context.getResources().getString(R.string.detail_getiton);
            }
            if (domain.equals(Domain.FFJ)) {
                detail = this.context.getResources().getString(R.string.detail_ffj);
            }
            if (domain.equals(Domain.MM)) {
                detail = this.context.getResources().getString(R.string.detail_mm);
            }
            if (domain.equals(Domain.OUT)) {
                detail = this.context.getResources().getString(R.string.detail_out);
            }
            if (domain.equals(Domain.FFSENIOR)) {
                detail = this.context.getResources().getString(R.string.detail_ffsenior);
            }
            if (domain.equals(Domain.CAMS)) {
                detail = this.context.getResources().getString(R.string.detail_cams);
            }
            if (domain.equals(Domain.PH)) {
                detail = this.context.getResources().getString(R.string.detail_ph);
            }
        }
        return detail;
    }

    private final String TAG = "ExpandableListAdapter";

    @Override
    public void onClick(View v) {
        // Only logs the clicked view's tag at error level; it takes no other action.
        Log.e("ONCLICKPICTURE!!!!", String.valueOf(v.getTag()));
    }

}
