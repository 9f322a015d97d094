/*
 * Drives the shopping filter list as two levels: group headers are "code`label" strings and each
 * group's children are Filter options drawn as checkboxes. Which children are ticked is held in a
 * set of (group position, child position) pairs, seeded once per child from its selected flag, so
 * recycled views redraw with the right state. Every click mirrors the change into
 * ShoppingProductItemActivity's static codeArr and valueArr, where valueArr.get(i) lists the
 * ticked values for codeArr.get(i), and then toggles the activity's static apply and clear
 * buttons.
 */
package com.rallaren.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.fittrage.ShoppingProductItemActivity;
import com.rallaren.modal.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public
class FilterShoppingExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * Group positions follow this order, and each header must be a key in _listDataChild.
     */
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<Filter>> _listDataChild;

    /**
     * Tags ticked at present.
     */
    private final Set<Pair<Long, Long>> mCheckedItems = new HashSet<Pair<Long, Long>>();
    /**
     * Tags already seeded from the model, so the selected flag is applied to mCheckedItems at most
     * once per child.
     */
    private final Set<Pair<Long, Long>> mMergedItems = new HashSet<Pair<Long, Long>>();
    public FilterShoppingExpandableListAdapter(Context context, List<String> listDataHeader,
                                               HashMap<String, List<Filter>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // The header string is the lookup key; a header missing from the map gives null and the
        // following get throws.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart in each group, hence the checkbox tag combines them with the group id.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {



        final Filter child = (Filter) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so layout params on the row's root are ignored.
            convertView = infalInflater.inflate(R.layout.row_filter_child, null);
        }

        CheckBox mCheckbox = (CheckBox) convertView.findViewById(R.id.mCheckbox);
        mCheckbox.setText(child.getLabel());

        /*Get the unique tag of this element in the entire list.*/
        final Pair<Long, Long> tag = new Pair<Long, Long>(getGroupId(groupPosition), getChildId(groupPosition, childPosition));
        mCheckbox.setTag(tag);

        // Model selection is merged into the set the first time each child is drawn, so the set
        // holds preselected and ticked children together.
        if(child.getSelected() && mMergedItems.add(tag)){
            mCheckedItems.add(tag);
        }
        // Example: child (0, 3) marked selected joins both sets on first draw; once the user
        // clears it, redraws keep it clear since mMergedItems already holds (0, 3).
        mCheckbox.setChecked(mCheckedItems.contains(tag));
        // Overwrites any listener on a reused view; child and groupPosition are fixed per draw,
        // and the tag is read from the view at click time.
        mCheckbox.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                CheckBox cb = (CheckBox)v;
                Pair<Long, Long> tag = (Pair<Long, Long>)v.getTag();
                ArrayList<String> mArr;
                int position;

                // menuArr[0] is the code that keys this group's values in the activity's lists.
                String[] menuArr = ((String) getGroup(groupPosition)).split("`");


                // onClick runs after the toggle, so isChecked reports the new state.
                if(cb.isChecked()) {
                    mCheckedItems.add(tag);

                    // A code seen before gets the value added to its list; an unseen code is added
                    // to codeArr along with a new one-value list, so index i in both lists always
                    // refers to the same code. Ticking p and then q in group "s`S" leaves codeArr
                    // [s] and valueArr [[p, q]].
                    if(ShoppingProductItemActivity.codeArr.contains(menuArr[0])){
                        position = ShoppingProductItemActivity.codeArr.indexOf(menuArr[0]);
                        mArr = ShoppingProductItemActivity.valueArr.get(position);
                        mArr.add(child.getValue());
                        ShoppingProductItemActivity.valueArr.set(position, mArr);
                    }else {

                        ShoppingProductItemActivity.codeArr.add(menuArr[0]);

                        mArr = new ArrayList<String>();
                        mArr.add(child.getValue());
                        ShoppingProductItemActivity.valueArr.add(mArr);
                    }

                } else {
                    // Drops the first matching value from that code's list; the code has to be in
                    // codeArr already, or indexOf returns -1 and get(-1) throws.
                    mCheckedItems.remove(tag);

                    position = ShoppingProductItemActivity.codeArr.indexOf(menuArr[0]);
                    mArr = ShoppingProductItemActivity.valueArr.get(position);
                    mArr.remove(child.getValue());
                    // The code keeps its slot even when its value list becomes empty.
                    ShoppingProductItemActivity.valueArr.set(position, mArr);
                }


                // Buttons hide only when both lists are empty; since no code is removed here,
                // after the first tick they remain visible while that code stays in codeArr.
                if(ShoppingProductItemActivity.codeArr.size()  == 0 &&  ShoppingProductItemActivity.valueArr.size() == 0){
                    ShoppingProductItemActivity.btnFApply.setVisibility(View.GONE);
                    ShoppingProductItemActivity.btnFClear.setVisibility(View.GONE);
                }else {
                    ShoppingProductItemActivity.btnFApply.setVisibility(View.VISIBLE);
                    ShoppingProductItemActivity.btnFClear.setVisibility(View.VISIBLE);
                }

            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Shares getChild's header-as-key lookup, failing the same way for a header with no child
        // list.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Position is the id; hasStableIds false tells the list not to rely on ids across data
        // changes.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.row_filter, null);
        }

        // Headers need a backtick: menuArr[1] is the label shown, and a header lacking one throws
        // ArrayIndexOutOfBoundsException.
        String[] menuArr = headerTitle.split("`");


        TextView txtLabel = (TextView) convertView.findViewById(R.id.txtLabel);
        // The arrow id is taken from the com.onesignal R class, not the app's R.
        ImageView icon = (ImageView) convertView.findViewById(com.onesignal.R.id.icon);

        txtLabel.setText(menuArr[1]);


        // Reused group views need the arrow reset on each call: up when expanded, down when
        // collapsed.
        if (isExpanded)
            icon.setImageResource(R.drawable.ic_arrow_up_blue);
        else
            icon.setImageResource(R.drawable.ic_arrow_down_blue);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Positional ids are not stable, so this stays false.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
