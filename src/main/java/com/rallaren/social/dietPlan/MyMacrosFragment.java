/*
 * Reads the stored protein, carbohydrate and fat gram totals from the Fittrage preferences and
 * turns each into a share of their sum. It shows the grams, one-decimal percentages and a
 * three-slice pie chart. Everything is computed in onCreateView, so the figures change only when
 * the view is created again.
 */
package com.rallaren.social.dietPlan;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.rallaren.fittrage.R;

import java.util.ArrayList;

public class MyMacrosFragment extends Fragment {
    /*Shows the user's protein, carbohydrate and fat split as text and a pie chart*/

    TextView proteinsTextView;
    TextView carbohydratesTextView;
    TextView fatsTextView;
    TextView proteinsCalculationTextView;
    TextView carbohydratesCalculationTextView;
    TextView fatsCalculationTextView;
    public static final String MyPREFERENCES = "Fittrage" ;
    /**
     * These are static and are read again from shared preferences each time the view is created.
     * Before any load they are 0.
     */
    static float totalProteins;
    static float totalCarbohydrates;
    static float totalFats;

    static float totalCalories;

    /**
     * Sum of the three gram totals; every percentage is divided by it.
     */
    float dietTotal;

    SharedPreferences sharedPreferences;

    public  MyMacrosFragment(){
        //Required Construtor
    }

    String title;
    /**
     * Pie slice values; they hold the same percentages as the percentage fields.
     */
    float carbohydrates, fats, proteins;
    float carbohydratesPercentage;
    float proteinsPercentage;
    float fatsPercentage;
    String dietPlanId;
    String photo;
    String description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View view= inflater.inflate(R.layout.fragment_my_macros, container, false);


        proteinsTextView = (TextView) view.findViewById(R.id.proteinsTextView);
        proteinsCalculationTextView = (TextView) view.findViewById(R.id.proteinsCalculationTextView);
        carbohydratesTextView = (TextView) view.findViewById(R.id.carbohydratesTextView);
        carbohydratesCalculationTextView = (TextView) view.findViewById(R.id.carbohydratesCalculationTextView);
        fatsTextView = (TextView) view.findViewById(R.id.fatsTextView);
        fatsCalculationTextView = (TextView) view.findViewById(R.id.fatsCalculationTextView);

        // Being offline only shows a toast; the figures below come from preferences and are still
        // shown.
        if (!isNetworkAvailable()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        }

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // Missing keys default to 1, so with nothing stored each macro is 1 of 3 and shows 33.3%.
        totalProteins = sharedPreferences.getFloat("totalProteins", 1);
        totalCarbohydrates = sharedPreferences.getFloat("totalCarbohydrates", 1);
        totalFats = sharedPreferences.getFloat("totalFats", 1);

        Log.e("TotalProtiensMyMacros",String.valueOf(totalProteins));

        // If all three stored values are 0, the divisions below are 0/0 and give NaN.
        dietTotal =totalProteins + totalCarbohydrates + totalFats;

        Log.e("TotalDiet",String.valueOf(dietTotal));

        // Each share is grams times 100 over the total, e.g. 50, 30 and 20 g give 50%, 30% and
        // 20%. The three shares add up to 100 apart from float rounding.
        proteinsPercentage = (totalProteins * 100) / dietTotal;
        carbohydratesPercentage =  (totalCarbohydrates * 100) / dietTotal;
        fatsPercentage =  (totalFats * 100) / dietTotal;

        Log.e("proteinsPercentage",String.valueOf(proteinsPercentage));

        proteins = proteinsPercentage;
        carbohydrates = carbohydratesPercentage;
        fats =  (fatsPercentage);


        proteinsTextView.setText("Proteins" + "(" + String.valueOf(totalProteins) + " g)");
        carbohydratesTextView.setText("carbohydrates " + "(" + String.valueOf(totalCarbohydrates) + " g)");
        fatsTextView.setText("fats " + "(" + String.valueOf(totalFats) + " g)");

        // The one-decimal strings set a few steps below replace these unformatted values.
        proteinsCalculationTextView.setText(String.valueOf(proteinsPercentage) + "%");
        carbohydratesCalculationTextView.setText(String.valueOf(carbohydratesPercentage) + "%");
        fatsCalculationTextView.setText(String.valueOf(fatsPercentage) + "%");

        // %.01f keeps one decimal, e.g. 33.333 becomes "33.3". It uses the default locale, so the
        // decimal separator may be a comma.
        String proteinsShow = String.format("%.01f", proteinsPercentage);
        String carbohydratesShow = String.format("%.01f", carbohydratesPercentage);
        String fatsShow = String.format("%.01f", fatsPercentage);

        proteinsCalculationTextView.setText(proteinsShow + "%");
        carbohydratesCalculationTextView.setText(carbohydratesShow + "%");
        fatsCalculationTextView.setText(fatsShow + "%");

        PieChart pieChart = (PieChart) view.findViewById(R.id.piechart);

        ArrayList<Entry> yvalues = new ArrayList<Entry>();
        // The second argument is the x index of the label at the same place in xVals, so entries
        // and labels must stay in the same order.
        yvalues.add(new Entry(proteins, 0));
        yvalues.add(new Entry(carbohydrates, 1));
        yvalues.add(new Entry(fats, 2));

        PieDataSet dataSet = new PieDataSet(yvalues, "");

        ArrayList<String> xVals = new ArrayList<String>();

        xVals.add("Proteins");
        xVals.add("CarboHydrate");
        xVals.add("Fats");


        PieData data = new PieData(xVals, dataSet);
        // Slice values are already percentages; the formatter labels them with a percent sign.
        data.setValueFormatter(new PercentFormatter());
        dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);
        pieChart.setDrawHoleEnabled(false);

        pieChart.setData(data);
        return view;
    }

    /*Method used to check is network connectivity is available or not*/
    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Null when no network is active, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }
}
