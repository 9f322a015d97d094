/*
 * Reads the diet plan JSON string from the host activity's Intent and shows the protein,
 * carbohydrate and fat totals, each as grams and as its share of their sum, both as text and in a
 * pie chart. Parsing runs first. If the string is not valid JSON or a key is missing, the inflated
 * view is returned with no figures or chart data. Each share is the macro's total times 100
 * divided by the sum of the three. For example, 30, 50 and 20 grams give a sum of 100 and shares
 * of 30.0%, 50.0% and 20.0%.
 */
package com.rallaren.social.dietPlan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.rallaren.fittrage.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class MacrosFragment extends Fragment {

    String dietPlanId, title,description, photo, totalProteins,totalCalories,totalCarbohydrates,totalFats;
    TextView proteinsTextView, carbohydratesTextView, fatsTextView, proteinsCalculationTextView, carbohydratesCalculationTextView,fatsCalculationTextView;

    /**
     * The percentage fields are each between 0 and 100 when all three totals are non-negative and
     * their sum is above zero.
     */
    float dietTotal, totalDiet, proteinsPercentage, carbohydratesPercentage, fatsPercentage;
    float proteins,carbohydrates,fats;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_macros, container, false);

        // The host activity's Intent is used, so this fragment shows figures only if its activity
        // was started with a dietPlanJsonObject extra.
        Intent getData = getActivity().getIntent();
        String dietPlanJsonObject = getData.getStringExtra("dietPlanJsonObject");


        // On a JSONException the view is returned without the plan's figures, since any fields
        // it had not reached stay null.
        try {
            JSONObject jsonObject = new JSONObject(dietPlanJsonObject);

            // getString throws JSONException for a missing key, which stops the parse at that key
            // and sends control to the catch.
            dietPlanId = jsonObject.getString("id");
            title = jsonObject.getString("title");
            description = jsonObject.getString("description");
            photo = jsonObject.getString("photo");
            totalProteins = jsonObject.getString("totalProteins");
            totalCalories = jsonObject.getString("totalCalories");
           totalCarbohydrates= jsonObject.getString("totalCarbohydrates");
            totalFats= jsonObject.getString("totalFats");

        } catch (JSONException e) {
            e.printStackTrace();
            return rootview;
        }

        // The sum holds only grams of the three macros; calories are not part of it, so the shares
        // are by weight, not by energy.
        dietTotal = Float.parseFloat(totalProteins) + Float.parseFloat(totalCarbohydrates) + Float.parseFloat(totalFats);
        Log.e("TotalDiet",String.valueOf(dietTotal));
        // For example, with 25 g of protein and a sum of 200 g, this gives 25 * 100 / 200 = 12.5.
        // If all three totals are zero, each share is 0/0, which is NaN in float arithmetic.
        proteinsPercentage = ((Float.parseFloat(totalProteins) * 100) / dietTotal);
        carbohydratesPercentage = ((Float.parseFloat(totalCarbohydrates) * 100) / dietTotal);
        fatsPercentage = ((Float.parseFloat(totalFats) * 100) / dietTotal);

        Log.e("proteinsPercentage", String.valueOf(proteinsPercentage));

        proteins = proteinsPercentage;
        carbohydrates = carbohydratesPercentage;
        fats = fatsPercentage;



        proteinsTextView = (TextView) rootview.findViewById(R.id.proteinsTextView);
        proteinsCalculationTextView = (TextView) rootview.findViewById(R.id.proteinsCalculationTextView);


        carbohydratesTextView = (TextView) rootview.findViewById(R.id.carbohydratesTextView);
        carbohydratesCalculationTextView = (TextView) rootview.findViewById(R.id.carbohydratesCalculationTextView);



        fatsTextView = (TextView) rootview.findViewById(R.id.fatsTextView);
        fatsCalculationTextView = (TextView) rootview.findViewById(R.id.fatsCalculationTextView);



        proteinsTextView.setText("Proteins(" +totalProteins+" g)");
        carbohydratesTextView.setText("carbohydrates ("+ totalCarbohydrates + " g)");
        fatsTextView.setText("fats (" + totalFats + " g)");

       // "%.01f" rounds to one decimal place, so 33.333 becomes "33.3"; String.format uses the
       // default locale, so the separator may be a comma.
       String proteinsShow = String.format("%.01f", proteinsPercentage);
       String carbohydratesShow = String.format("%.01f", carbohydratesPercentage);
       String fatsShow = String.format("%.01f", fatsPercentage);


        proteinsCalculationTextView.setText(proteinsShow + "%");
        carbohydratesCalculationTextView.setText(carbohydratesShow + "%");
        fatsCalculationTextView.setText(fatsShow + "%");


        PieChart pieChart = (PieChart) rootview.findViewById(R.id.piechart);

        // Initializing data
        ArrayList<Entry> yvalues = new ArrayList<>();
        // The second Entry argument is the x index; it pairs each value with the label at the same
        // index in xVals.
        yvalues.add(new Entry(proteins, 0));
        yvalues.add(new Entry(carbohydrates, 1));
        yvalues.add(new Entry(fats, 2));


        PieDataSet dataset = new PieDataSet(yvalues, "");

        ArrayList<String> xVals = new ArrayList<String>();

        xVals.add("Proteins");
        xVals.add("Carbohydrates");
        xVals.add("Fats");

      PieData  pieData = new PieData(xVals, dataset);
      // The values are already percentages; PercentFormatter only formats them and adds the
      // percent sign.
      pieData.setValueFormatter(new PercentFormatter());

        // Set colors
        dataset.setColors(ColorTemplate.VORDIPLOM_COLORS);

        // With the hole turned off, the chart draws a full pie instead of a ring.
        pieChart.setDrawHoleEnabled(false);
        pieChart.setData(pieData);


        return  rootview;
    }

}
