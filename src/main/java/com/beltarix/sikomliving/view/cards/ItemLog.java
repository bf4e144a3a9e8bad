/*
 * Draws the history chart of a log card for an entity. It shows one or two selected measurements:
 * energy series become colored columns and every other series becomes a line on one combo chart.
 * load() stores both selections, the aggregation and a period tag, then setup() sends one history
 * request per needed series through PropertyHistoryGetter. Each response is scaled, dropped if its
 * tag is stale, and stored per graph type in a shared map. Once shouldGenerateData() finds both
 * sides present, generateGraphs() builds columns and lines, fits the viewport to the accumulated
 * range and pushes minimum, maximum, average and sum to the attached CardLog.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.BluetoothClient;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Graph;
import com.beltarix.sikomliving.data.models.HistoryDataCollection;
import com.beltarix.sikomliving.data.models.HistoryItem;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.data.models.entity.Customer;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.network.PropertyHistoryGetter;
import com.beltarix.sikomliving.view.graph.PointLabel;
import com.beltarix.sikomliving.view.graph.XAxisLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.formatter.SimpleAxisValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ComboLineColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

/**
 * All per-round state lives in fields shared between asynchronous responses and belongs to the
 * current load(): the graphs map, the two done flags, the accumulated range and the card
 * statistics. resetGraphs() clears all of it. The CardLog has to be attached with setLogCard()
 * before responses arrive, because range tracking and statistics go through it.
 */
public class ItemLog extends Item {
    @BindView(R.id.chart) ComboLineColumnChartView chart;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.view_log) RelativeLayout viewLog;

    private ComboLineColumnChartData data;

    private boolean hasAxes = true;
    private boolean hasAxesNames = false;
    /**
     * Read from AppPrefs once, when the item is created, so a later preference change only affects
     * a new ItemLog. These two fields style every line except the temperature and humidity lines.
     */
    private boolean hasPoints = !AppPrefs.getLogSettingsEnergyControllerHidePoints();
    private boolean hasLines = true;
    private boolean energyControllerCubicGraph = AppPrefs.getLogSettingsEnergyControllerCurvedGraph();
    private String selectedLogType = AppPrefs.getLogSettingsEnergyControllerSelectedLogType();
    private boolean hasLabels = false;
    private boolean hasLabelsOnlyForSelected = true;
    /**
     * Styling values shared by both line styling paths: areaTransparency for the filled area,
     * pointRadius for drawn points and strokeWidth for the line.
     */
    private int areaTransparency = 0;
    private int pointRadius = 4;
    private int strokeWidth = 3;

    /**
     * Recreated by each generateGraphs() call before the column and line passes run. Those passes
     * then set the labels, label widths and tick values on these axes.
     */
    Axis axisYLeft, axisYRight, axisX;
    private Viewport viewport;

    private PropertyHistoryGetter.AggregationType currentAggregationType;
    private PropertyHistoryGetter.AggregationPeriod currentAggregationPeriod;
    /**
     * Tag of the latest load(). Each request captures the value current when it is sent, and its
     * response is kept only while the two still match. That way a slow answer from an earlier load
     * cannot overwrite the newer round.
     */
    private String periodNumber;

    private Menu toolbarMenu;
    private String primarySpinnerSelectedValue;
    private String secondarySpinnerSelectedValue;

    /**
     * Holds one Graph per type for the current round. A type selected on both sides occupies a
     * single entry, so its arrival satisfies both done checks at once.
     */
    private Map<Graph.GraphType, Graph> graphs = new HashMap<>();

    /**
     * Once set, a flag stays true until resetGraphs() or generateGraphs() clears it. A side
     * completed by an earlier response therefore still counts as complete when the other side's
     * response arrives later.
     */
    private boolean primaryGraphDone = false;
    private boolean secondaryGraphDone = false;
    private boolean showLoadingFrame = true;
    private CardLog logCard;

    // Min, Max and Sum for the logcard
    int size = 0;
    /**
     * Accumulated range over every graph drawn since the last resetGraphs(). Both Y axes share it,
     * so the visible range covers both series together.
     */
    Double viewportMin, viewportMax;
    /**
     * Statistics shown on the log card. They accumulate across the graphs of a round and are
     * cleared only by resetGraphs(), not by generateGraphs().
     */
    Double min, max, avg, sum;


    public ItemLog(Context context, Entity entity) {
        super(context, entity);
        init(context);
    }

    @Override
    protected void init(Context context) {
        // Attaches the layout with this view as its root, then binds the annotated chart, progress
        // bar and container. setEntity only stores the entity; nothing is requested until setup()
        // or load() runs.
        LayoutInflater.from(getContext()).inflate(R.layout.view_log, this, true);
        ButterKnife.bind(this);
        setEntity(entity);
    }

    @Override
    protected void setupContent() {
        // Not needed
    }

    /**
     * Without an entity, nothing is requested and the chart keeps whatever it showed before.
     */
    public void setup() {
        if(entity == null) return;
        chart.setValueSelectionEnabled(true);
        // Primary is requested before secondary. The voltage, temperature and humidity getters
        // set currentAggregationType for their own request and restore it afterwards.
        downloadPrimaryGraph();
        downloadSecondaryGraph();
    }

    /**
     * Starts a new round. State is cleared first, then the selections, aggregation and period tag
     * are stored, all before setup(). The requests read these fields when they are sent, and the
     * responses compare their tag against periodNumber.
     */
    public void load(String primarySpinnerSelectedValue, String secondarySpinnerSelectedValue, PropertyHistoryGetter.AggregationType aggregationType, PropertyHistoryGetter.AggregationPeriod aggregationPeriod, String periodNumber, boolean showLoadingFrame) {
        // Clearing happens before the new tag is stored. A graph that a previous round's response
        // already put in the map is discarded along with the map.
        resetGraphs();
        this.showLoadingFrame = showLoadingFrame;
        this.primarySpinnerSelectedValue = primarySpinnerSelectedValue;
        this.secondarySpinnerSelectedValue = secondarySpinnerSelectedValue;
        this.currentAggregationType = aggregationType;
        this.currentAggregationPeriod = aggregationPeriod;
        this.periodNumber = periodNumber;
        setup();
    }

    /**
     * Empties the map and clears both flags. Size, range and statistics go back to zero or null,
     * so the first graph of the new round sets them outright instead of being compared against old
     * values.
     */
    public void resetGraphs() {
        this.graphs = new HashMap<>();
        this.primaryGraphDone = false;
        this.secondaryGraphDone = false;
        this.size = 0;
        this.viewportMin = null;
        this.viewportMax = null;
        this.min = null;
        this.max = null;
        this.avg = null;
        this.sum = null;
    }

    @Override
    public void update() {

    }

    @Override
    public void showFeedback(boolean show) {

    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    private void downloadPrimaryGraph() {
        downloadGraph(true);
    }

    private void downloadSecondaryGraph() {
        downloadGraph(false);
    }

    private void downloadGraph(boolean isPrimary) {
        // mutate() gives this progress bar its own drawable state. The tint applied next then does
        // not spread to other views that share the same drawable.
        Drawable progressDrawable = progressBar.getIndeterminateDrawable().mutate();
        progressDrawable.setColorFilter(ContextCompat.getColor(context, R.color.text), PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(VISIBLE);
        // Dispatches on the selected value of the side being requested. A value without a case
        // sends no request, so that side is never marked done. The value must not be null, because
        // a switch on a null String throws a NullPointerException.
        switch(isPrimary ?  primarySpinnerSelectedValue : secondarySpinnerSelectedValue) {
            case "energy":
                // Energy needs two series. The count-regulated history decides the column colors
                // in generateColumnData, and shouldGenerateData waits for both before it counts
                // the primary side as done.
                getCountRegulated(isPrimary);
                getEnergy(isPrimary);
                break;

            case "produced_energy":
                getProducedEnergy(isPrimary);
                break;

            case "exported_energy":
                getExportedEnergy(isPrimary);
                break;

            case "voltage_min":
                getVoltage(isPrimary, false);
                break;

            case "voltage_max":
                getVoltage(isPrimary, true);
                break;

            case "power":
                getPower(isPrimary);
                break;

            case "produced_power":
                getProducedPower(isPrimary);
                break;

            case "exported_power":
                getExportedPower(isPrimary);
                break;

            case "power_price":
                getPowerPrice(isPrimary);
                break;

            case "temperature_max":
                getTemperature(isPrimary, true);
                break;

            case "temperature_min":
                getTemperature(isPrimary, false);
                break;

            case "humidity_min":
                getHumidity(isPrimary, false);
                break;

            case "humidity_max":
                getHumidity(isPrimary, true);
                break;

            case "none":
                // 'none' is answered at once without any request; see getNone.
                getNone(isPrimary);
                break;
        }
    }

    private String getLogNameForPrimarySelectedValue(String value) {
        switch(value) {
            case "energy":
                return TranslationData.t("energy_log");

            case "voltage_min":
            case "voltage_max":
                return TranslationData.t("voltage_log");

            case "power":
                return TranslationData.t("power_log");

            case "temperature_min":
            case "temperature_max":
                return TranslationData.t("temperature_log");

            case "humidity_min":
            case "humidity_max":
                return TranslationData.t("humidity_log");

            default:
                return "";
        }
    }

    private void generateGraphs(String[] verticalItems) {
        // The right axis is attached only when a second series is selected. With 'none' on that
        // side, only the left and bottom axes are set.
        boolean hasYRight = !this.secondarySpinnerSelectedValue.equals("none");

        viewport = new Viewport();
        axisX = new Axis();
        axisYLeft = new Axis();
        axisYRight = new Axis();
        // Java evaluates arguments left to right, so the columns are built before the lines. Each
        // createLine call then sets the X axis values, and for the known periods the label width,
        // again, replacing what the column pass set. Both passes call setViewport on the viewport
        // created above, so its bounds reflect every graph in the round.
        data = new ComboLineColumnChartData(generateColumnData(verticalItems), generateLineData(verticalItems));

        if(hasAxes) {
            // Left axis text takes the primary series color and right axis text the secondary
            // color, which ties each axis to its series on screen.
            axisYLeft.setTextColor(getPrimaryColor());
            axisYLeft.setLineColor(ContextCompat.getColor(context, R.color.text));
            axisYLeft.setHasLines(true);

            // Set axis-right color to secondary color
            axisYRight.setTextColor(getSecondaryColor());

            // Set axis x-color to text color
            axisX.setTextColor(ContextCompat.getColor(context, R.color.text));

            if (hasAxesNames) {
                axisX.setName("Axis X");
                axisYLeft.setName("Axis Y Left");
                axisYRight.setName("Axis Y Right");
            }

            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisYLeft);
            if (hasYRight) {
                data.setAxisYRight(axisYRight);
            } else {
                data.setAxisYRight(null);
            }
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        chart.setComboLineColumnChartData(data);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        // Using the same viewport as both maximum and current shows the whole computed range at
        // first. Horizontal zoom and scroll then stay inside that range.
        chart.setMaximumViewport(viewport);
        chart.setCurrentViewport(viewport);

        // The round is finished once drawn. The flags and map are cleared so that later responses
        // start a fresh set, while the accumulated range and statistics remain until the next
        // resetGraphs().
        primaryGraphDone = false;
        secondaryGraphDone = false;
        graphs = new HashMap<>();
        progressBar.setVisibility(INVISIBLE);
        chart.setVisibility(VISIBLE);
    }

    /**
     * Builds one line for a graph type from its stored graph and also sets the X axis labels from
     * that graph's items. If no graph is stored for the type, both the points and the axis values
     * are empty.
     */
    private Line createLine(Graph.GraphType type, boolean isPrimary) {
        List<AxisValue> axisValues = new ArrayList<>();
        List<PointValue> pointValues = new ArrayList<>();
        Graph graph = this.graphs.get(type);
        if(graph != null) {
            // Updates the shared range, the card statistics and the viewport before the points are
            // built.
            setViewport(graph);

            // Add point label and x-axis values
            PropertyHistoryGetter.AggregationPeriod currentAggregationPeriod = graph.getAggregationPeriod();
            List<HistoryItem> items = graph.getHistoryItems();
            for (int i = 0; i < items.size(); i++) {
                HistoryItem item = items.get(i);
                // A null value adds no point, which leaves a gap in the line. Its axis value is
                // still added, so index i keeps point X positions matched to the labels. Example:
                // values 5, null, 7 give points at x=0 and x=2 and labels at 0, 1 and 2.
                if(item.getValue() != null) {
                    // Create point value
                    PointValue point = new PointValue();
                    point.setLabel(new PointLabel(item, null, currentAggregationPeriod, type).toString());
                    point.set(i, item.getValue().floatValue());
                    pointValues.add(point);
                }
                // Create axis value
                AxisValue axisValue = new AxisValue(i);
                axisValue.setLabel(new XAxisLabel(item, currentAggregationPeriod, type).toString());
                axisValues.add(axisValue);
            }
        }

        // Defaults to Norwegian when no customer is loaded. A customer without a
        // preferred_language property also counts as Norwegian, so only another language value
        // gives the wider hour and day labels.
        boolean isNorwegian = true;
        Customer customer = AppData.getInstance().getCustomer();
        if (customer != null) {
            Property preferredLanguageProperty =
                    customer.getProperty("preferred_language");
            String language = (preferredLanguageProperty != null) ? preferredLanguageProperty.getValue() : "nb-NO";
            isNorwegian = language.equals("nb-NO");
        }

        // Uses the field's period, not the local copy declared inside the block above. A switch on
        // a null enum throws, so load() must have set a period before any line is built.
        switch(currentAggregationPeriod) {
            case HOUR:
                axisX.setMaxLabelChars(isNorwegian ? 4 : 6);
                break;

            case DAY:
                axisX.setMaxLabelChars(isNorwegian ? 4 : 6);
                break;

            case WEEK:
                // Week labels are widened only when the primary series is energy.
                if(primarySpinnerSelectedValue.equals("energy")) {
                    axisX.setMaxLabelChars(6);
                } else {
                    axisX.setMaxLabelChars(4);
                }
                break;

            case MONTH:
                axisX.setMaxLabelChars(4);
                break;
        }

        // Voltage values get five characters on both Y axes, replacing the three set by the column
        // pass.
        switch(type) {
            case VOLTAGE_MIN:
                axisYLeft.setMaxLabelChars(5);
                axisYRight.setMaxLabelChars(5);
                break;

            case VOLTAGE_MAX:
                axisYLeft.setMaxLabelChars(5);
                axisYRight.setMaxLabelChars(5);
                break;
        }

        // Replaces the X labels on every call. With two lines, the items of the secondary line end
        // up labeling the axis.
        axisX.setValues(axisValues);

        Line line = new Line(pointValues);
        styleLine(type, line, isPrimary);
        return line;
    }

    /**
     * Temperature and humidity lines are styled by aggregation period. Every other line follows
     * the preference-driven fields, with labels hidden except for a selected point.
     */
    private void styleLine(Graph.GraphType type, Line line, boolean isPrimary) {
        switch(type) {
            case TEMPERATURE_MIN:
            case TEMPERATURE_MAX:
            case HUMIDITY_MIN:
            case HUMIDITY_MAX:
                setupLinePropertiesBasedOnAggregationPeriod(line, isPrimary);
                break;

            default:
                line.setHasLabelsOnlyForSelected(hasLabelsOnlyForSelected);
                // The color comes from the selected value of the line's side, matching the axis
                // text colored in generateGraphs.
                line.setColor(isPrimary ? getPrimaryColor() : getSecondaryColor());
                line.setCubic(energyControllerCubicGraph);
                line.setHasLabels(false);
                line.setHasLines(hasLines);
                line.setHasPoints(hasPoints);
                line.setPointRadius(pointRadius);
                line.setAreaTransparency(areaTransparency);
                line.setFilled(true);
                line.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * Hourly data shows points and labels only for a selected point. Day, week and month show
     * lines without points and leave the label settings as they are.
     */
    private void setupLinePropertiesBasedOnAggregationPeriod(Line line, boolean isPrimary) {
        switch(this.currentAggregationPeriod) {
            case HOUR:
                line.setHasLabelsOnlyForSelected(hasLabelsOnlyForSelected);
                line.setColor(isPrimary ? getPrimaryColor() : getSecondaryColor());
                line.setCubic(false);
                line.setHasLabels(false);
                line.setHasLines(hasLines);
                line.setHasPoints(true);
                line.setPointRadius(pointRadius);
                line.setAreaTransparency(areaTransparency);
                line.setFilled(true);
                line.setStrokeWidth(strokeWidth);
                break;

            case DAY:
                line.setColor(isPrimary ? getPrimaryColor() : getSecondaryColor());
                line.setCubic(true);
                line.setHasLines(true);
                line.setHasPoints(false);
                line.setAreaTransparency(areaTransparency);
                line.setFilled(true);
                line.setStrokeWidth(strokeWidth);
                break;

            case WEEK:
                line.setColor(isPrimary ? getPrimaryColor() : getSecondaryColor());
                line.setCubic(true);
                line.setHasLines(true);
                line.setHasPoints(false);
                line.setAreaTransparency(areaTransparency);
                line.setFilled(true);
                line.setStrokeWidth(strokeWidth);
                break;

            case MONTH:
                line.setColor(isPrimary ? getPrimaryColor() : getSecondaryColor());
                line.setCubic(true);
                line.setHasLines(true);
                line.setHasPoints(false);
                line.setAreaTransparency(areaTransparency);
                line.setFilled(true);
                line.setStrokeWidth(strokeWidth);
                break;

        }
        line.setCubic(false);
    }

    /**
     * Generates one column per history item for the primary energy graph.
     *
     * @param verticalItems
     */
    private ColumnChartData generateColumnData(String[] verticalItems) {
        ColumnChartData columnsData;
        List<AxisValue> axisValues = new ArrayList<>();

        Graph graph = null;
        // Only the three energy selections produce columns, and only from the primary side. Any
        // other primary value leaves graph null, and the method returns null column data.
        switch(primarySpinnerSelectedValue) {
            case "energy":
                graph = this.graphs.get(Graph.GraphType.ENERGY);
                break;
            case "produced_energy":
                graph = this.graphs.get(Graph.GraphType.PRODUCED_ENERGY);
                break;
            case "exported_energy":
                graph = this.graphs.get(Graph.GraphType.EXPORTED_ENERGY);
                break;
        }

        if(graph != null) {
            setViewport(graph);

            // Generate Column Values
            Graph.GraphType graphType = graph.getGraphType();
            PropertyHistoryGetter.AggregationPeriod currentAggregationPeriod = graph.getAggregationPeriod();
            List<HistoryItem> items = graph.getHistoryItems();

            // The count-regulated series is only fetched together with energy. For the other types
            // this list stays empty and every regulatedCountItem is null.
            Graph countRegulatedGraph = this.graphs.get(Graph.GraphType.COUNT_REGULATED);
            List<HistoryItem> countRegulatedItems = new ArrayList<>();
            if(countRegulatedGraph != null) {
                countRegulatedItems = countRegulatedGraph.getHistoryItems();
            }

            int numSubcolumns = items.size();
            List<Column> columns = new ArrayList<>();

            for (int i = 0; i < numSubcolumns; ++i) {
                HistoryItem item = items.get(i);

                HistoryItem regulatedCountItem = null;
                // Looked up with the same index as the energy item. When present, the
                // count-regulated list therefore has to hold at least as many items as the energy
                // list.
                if(countRegulatedItems.size() > 0) {
                    regulatedCountItem = countRegulatedItems.get(i);
                }

                Double value = item.getValue();
                List<SubcolumnValue> subColumnValues = new ArrayList<>();
                float columnValue = 0;
                // A missing value is drawn as a column of height 0, keeping one column per index
                // so the columns stay aligned with the axis labels.
                if(value != null) {
                    columnValue = value.floatValue();
                }

                int color;
                switch(graphType) {
                    case ENERGY:
                        // Energy columns show whether regulation happened in that slot. No count,
                        // a null count or a count of 0 or less gives the comfort color. A positive
                        // count gives the price color when its history type is 'Price', and the
                        // regulated color otherwise. Example: count 2 with type 'Price' gives the
                        // price color.
                        if(regulatedCountItem == null || regulatedCountItem.getValue() == null || !(regulatedCountItem.getValue() > 0)) {
                            color = R.color.comfort;
                        } else {
                            if(regulatedCountItem.getHistoryType() != null && regulatedCountItem.getHistoryType().equals("Price")) {
                                color= R.color.price;
                            } else {
                                color = R.color.regulated;
                            }
                        }
                        break;

                    case PRODUCED_ENERGY:
                        color = R.color.on;
                        break;

                    case EXPORTED_ENERGY:
                        color = R.color.eco;
                        break;

                    default:
                        color = R.color.text;
                        break;
                }

                // Averaged items replace the type color with the unreachable color, also in
                // regulated slots.
                if(item.isAveraged()) {
                    color = R.color.unreachable;
                }


                SubcolumnValue subcolumnValue = new SubcolumnValue(columnValue, ContextCompat.getColor(context, color));
                // The label combines the item and its regulation item. With the column flag set
                // next, it is shown only while the column is selected.
                subcolumnValue.setLabel(new PointLabel(item, regulatedCountItem, currentAggregationPeriod, graphType).toString());
                subColumnValues.add(subcolumnValue);

                Column column = new Column(subColumnValues);
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);

                AxisValue axisValue = new AxisValue(i);
                axisValue.setLabel(new XAxisLabel(item,  currentAggregationPeriod, graphType).toString());
                axisValues.add(axisValue);
            }

            // Default label widths for the column pass. createLine may set the widths again for
            // the same axes when a line follows.
            axisYLeft.setMaxLabelChars(3);
            axisYRight.setMaxLabelChars(3);
            axisX.setMaxLabelChars(6);
            axisX.setValues(axisValues);
            columnsData = new ColumnChartData(columns);
        } else {
            columnsData = null;
        }

        return columnsData;
    }

    /**
     * Generates a line for each selected value that is drawn as a line.
     *
     * @param verticalItems
     */
    private LineChartData generateLineData(String[] verticalItems) {
        // Index 0 of verticalItems is the primary side and index 1 the secondary side. Energy
        // selections add no line because they are drawn as columns, and 'none' or unknown values
        // add nothing.
        List<Line> lines = new ArrayList<>();
        for(int i = 0; i < verticalItems.length; i++) {
            String verticalItem = verticalItems[i];
            boolean isPrimary = (i == 0);
            switch(verticalItem) {
                case "energy":
                    break;

                case "voltage_min":
                    lines.add(createLine(Graph.GraphType.VOLTAGE_MIN, isPrimary));
                    break;

                case "voltage_max":
                    lines.add(createLine(Graph.GraphType.VOLTAGE_MAX, isPrimary));
                    break;

                case "power":
                    lines.add(createLine(Graph.GraphType.POWER, isPrimary));
                    break;

                case "produced_power":
                    lines.add(createLine(Graph.GraphType.PRODUCED_POWER, isPrimary));
                    break;

                case "produced_energy":
                    break;

                case "exported_energy":
                    break;

                case "exported_power":
                    lines.add(createLine(Graph.GraphType.EXPORTED_POWER, isPrimary));
                    break;

                case "power_price":
                    lines.add(createLine(Graph.GraphType.POWER_PRICE, isPrimary));
                    break;

                case "temperature_min":
                    lines.add(createLine(Graph.GraphType.TEMPERATURE_MIN, isPrimary));
                    break;

                case "temperature_max":
                    lines.add(createLine(Graph.GraphType.TEMPERATURE_MAX, isPrimary));
                    break;

                case "humidity_min":
                    lines.add(createLine(Graph.GraphType.HUMIDITY_MIN, isPrimary));
                    break;

                case "humidity_max":
                    lines.add(createLine(Graph.GraphType.HUMIDITY_MAX, isPrimary));
                    break;
            }
        }

        return new LineChartData(lines);
    }

    private void prepareDataAnimation() {
        for (Line line : data.getLineChartData().getLines()) {
            for (PointValue value : line.getValues()) {
                // Here I modify target only for Y values but it is OK to modify X targets as well.
                value.setTarget(value.getX(), (float) Math.random() * 50 + 5);
            }
        }

        for (Column column : data.getColumnChartData().getColumns()) {
            for (SubcolumnValue value : column.getValues()) {
                value.setTarget((float) Math.random() * 50 + 5);
            }
        }
    }

    private int getPrimaryColor() {
        return getColor(true);
    }

    private int getSecondaryColor() {
        return getColor(false);
    }

    private int getColor(boolean isPrimary) {
        int colorRes;
        // The color depends on the selected value rather than the side, so a series keeps its
        // color on either side. 'none' and unknown values use the text color.
        switch(isPrimary ?  this.primarySpinnerSelectedValue : this.secondarySpinnerSelectedValue) {
            case "energy":
                colorRes = R.color.comfort;
                break;

            case "produced_energy":
                colorRes = R.color.on;
                break;

            case "exported_energy":
                colorRes = R.color.eco;
                break;

            case "voltage_min":
                colorRes = R.color.off;
                break;

            case "voltage_max":
                colorRes = R.color.light;
                break;

            case "power":
                colorRes = R.color.comfort;
                break;

            case "produced_power":
                colorRes = R.color.on;
                break;

            case "power_price":
                colorRes = R.color.dark_gray;
                break;

            case "exported_power":
                colorRes = R.color.eco;
                break;

            case "temperature_min":
                colorRes = R.color.eco;
                break;

            case "temperature_max":
                colorRes = R.color.secured;
                break;

            case "humidity_min":
                colorRes = R.color.eco;
                break;

            case "humidity_max":
                colorRes = R.color.secured;
                break;

            case "none":
            default:
                colorRes = R.color.text;
                break;
        }
        return ContextCompat.getColor(this.context, colorRes);
    }

    /**
     * Sends one history request. The listener captures graphType and the periodNumber argument,
     * which shadows the field; this lets each response compare the tag it was sent with against
     * the latest one.
     */
    private void getHistory(Graph.GraphType graphType, boolean isPrimary, String periodNumber) {
        PropertyHistoryGetter propertyHistoryGetter = new PropertyHistoryGetter();
        propertyHistoryGetter.setListener(new PropertyHistoryGetter.PropertyHistoryGetterListener() {
            @Override
            public void onOk(HistoryDataCollection collection) {
                List<HistoryItem> items = collection.getHistoryItems();

                // Items that should be converted to kWh
                switch(graphType) {
                    case ENERGY:
                    case EXPORTED_ENERGY:
                    case PRODUCED_ENERGY:
                    case POWER:
                    case POWER_PRICE:
                    case EXPORTED_POWER:
                    case PRODUCED_POWER:
                        for(HistoryItem item : items) {
                            Double value = item.getValue();
                            if(value != null && !Double.isNaN(value)) {
                                item.setValue(value / 1000f);
                            }
                        }

                        Double min = collection.getMin();
                        // Zero and null summary values skip the division. Zero would stay zero
                        // anyway, and null cannot be divided.
                        if(min != null && min != 0) {
                            collection.setMin(min / 1000f);
                        }

                        Double max = collection.getMax();
                        if(max != null && max != 0) {
                            collection.setMax(max / 1000f);
                        }

                        Double avg = collection.getAverage();
                        if(avg != null && avg != 0) {
                            collection.setAverage(avg / 1000f);
                        }

                        Double sum = collection.getSum();
                        if(sum != null && sum != 0) {
                            collection.setSum(sum / 1000f);
                        }
                        break;
                }
                Log.d("SL", "RCVD Graph: " + graphType.toString() + ". [Size:" + collection.getSize() + ",Min:" + collection.getMin() + ",Max:" + collection.getMax() + ",Avg:" + collection.getAverage() + ",Sum:" + collection.getSum() + "]");

                // Responses from an older load() are dropped before they reach the map, so they
                // cannot mark a side done in the current round.
                if(!periodNumber.equals(ItemLog.this.periodNumber)) return;
                // Built with the period held in the field when the response arrives, not the one
                // in effect when the request was sent.
                Graph graph = new Graph(collection, currentAggregationPeriod, graphType);
                graphs.put(graphType, graph);


                if (shouldGenerateData()) {
                    // Prevents that older queries overwrites newer queries.
                    // If the query returned is the same periodNumber as the global periodNumber, we know that this is the latest query done.
                    if(periodNumber.equals(ItemLog.this.periodNumber)) {
                        generateGraphs(new String[]{primarySpinnerSelectedValue, secondarySpinnerSelectedValue});
                    }
                }
            }

            // A failed request stores no graph, so its side is never marked done. The progress bar
            // of the current round is hidden.
            @Override
            public void onError() {
                if(periodNumber.equals(ItemLog.this.periodNumber)) {
                    progressBar.setVisibility(INVISIBLE);
                }
            }
        });

        // Count-regulated and price histories always use MAX aggregation. Every other type uses
        // currentAggregationType as it is at the moment of this call; the voltage, temperature and
        // humidity getters override that field briefly around the call.
        if(graphType == Graph.GraphType.COUNT_REGULATED) {
            propertyHistoryGetter.getHistory(entity.getId(), getCorrectPropertyNameForGraphType(graphType), PropertyHistoryGetter.AggregationType.MAX, currentAggregationPeriod, periodNumber);
        } else if(graphType == Graph.GraphType.POWER_PRICE) {
            propertyHistoryGetter.getHistory(entity.getId(), getCorrectPropertyNameForGraphType(graphType), PropertyHistoryGetter.AggregationType.MAX, currentAggregationPeriod, periodNumber);
        } else {
            propertyHistoryGetter.getHistory(entity.getId(), getCorrectPropertyNameForGraphType(graphType), currentAggregationType, currentAggregationPeriod, periodNumber);
        }
    }

    private void getBluetoothHistory(Graph.GraphType graphType, boolean isPrimary) {
        BluetoothEntity bluetoothEntity = (BluetoothEntity)entity;

        if(bluetoothEntity != null) {
            switch(graphType) {
                case TEMPERATURE:
                    BluetoothClient.getInstance().getService().getTemperatureLog(bluetoothEntity.getBluetoothDevice(), currentAggregationPeriod);
                    break;

                case POWER:
                    BluetoothClient.getInstance().getService().getPowerLog(bluetoothEntity.getBluetoothDevice(), currentAggregationPeriod);
                    break;
            }
        }
    }

    /**
     * Marks each side done once the graphs it needs are in the map, and reports true when both
     * sides are done. Example: primary energy with secondary power_price needs ENERGY,
     * COUNT_REGULATED and POWER_PRICE for the primary side and POWER_PRICE for the secondary side.
     * Whichever of the three responses arrives last completes both sides at once.
     */
    private boolean shouldGenerateData() {
        switch(this.primarySpinnerSelectedValue) {
            case "energy":
                if(this.secondarySpinnerSelectedValue.equals("power_price")) {
                    if(this.graphs.containsKey(Graph.GraphType.ENERGY) && this.graphs.containsKey(Graph.GraphType.COUNT_REGULATED) && this.graphs.containsKey(Graph.GraphType.POWER_PRICE)) {
                        this.primaryGraphDone = true;
                    }
                } else {
                    if(this.graphs.containsKey(Graph.GraphType.ENERGY) && this.graphs.containsKey(Graph.GraphType.COUNT_REGULATED)) {
                        this.primaryGraphDone = true;
                    }
                }
                break;

            case "produced_energy":
                if(this.graphs.containsKey(Graph.GraphType.PRODUCED_ENERGY)) {
                    this.primaryGraphDone = true;
                }
                break;

            case "exported_energy":
                if(this.graphs.containsKey(Graph.GraphType.EXPORTED_ENERGY)) {
                    this.primaryGraphDone = true;
                }
                break;

            case "voltage_min":
                if(this.graphs.containsKey(Graph.GraphType.VOLTAGE_MIN)) {
                    this.primaryGraphDone = true;
                }
                break;

            case "voltage_max":
                if(this.graphs.containsKey(Graph.GraphType.VOLTAGE_MAX)) {
                    this.primaryGraphDone = true;
                }
                break;

            case "power":
                if(this.graphs.containsKey(Graph.GraphType.POWER)) {
                    this.primaryGraphDone = true;
                }
                break;

            case "produced_power":
                if(this.graphs.containsKey(Graph.GraphType.PRODUCED_POWER)) {
                    this.primaryGraphDone = true;
                }
                break;


            case "exported_power":
                if(this.graphs.containsKey(Graph.GraphType.EXPORTED_POWER)) {
                    this.primaryGraphDone = true;
                }
                break;

            case "power_price":
                if(this.graphs.containsKey(Graph.GraphType.POWER_PRICE)) {
                    this.primaryGraphDone = true;
                }
                break;

            case "temperature_min":
                if(this.graphs.containsKey(Graph.GraphType.TEMPERATURE_MIN)) {
                    this.primaryGraphDone = true;
                }
                break;

            case "temperature_max":
                if(this.graphs.containsKey(Graph.GraphType.TEMPERATURE_MAX)) {
                    this.primaryGraphDone = true;
                }
                break;

            case "humidity_min":
                if(this.graphs.containsKey(Graph.GraphType.HUMIDITY_MIN)) {
                    this.primaryGraphDone = true;
                }
                break;

            case "humidity_max":
                if(this.graphs.containsKey(Graph.GraphType.HUMIDITY_MAX)) {
                    this.primaryGraphDone = true;
                }
                break;

            case "none":
                if(this.graphs.containsKey(Graph.GraphType.NONE)) {
                    this.primaryGraphDone = true;
                }
                break;

            default:
                if(this.graphs.containsKey(Graph.GraphType.NONE)) {
                    this.primaryGraphDone = true;
                }
        }


        // Secondary values without a case here fall to the default, which waits for a NONE graph.
        switch(this.secondarySpinnerSelectedValue) {
            case "voltage_min":
                if(this.graphs.containsKey(Graph.GraphType.VOLTAGE_MIN)) {
                    this.secondaryGraphDone = true;
                }
                break;

            case "voltage_max":
                if(this.graphs.containsKey(Graph.GraphType.VOLTAGE_MAX)) {
                    this.secondaryGraphDone = true;
                }
                break;

            case "power":
                if(this.graphs.containsKey(Graph.GraphType.POWER)) {
                    this.secondaryGraphDone = true;
                }
                break;

            case "exported_energy":
                if(this.graphs.containsKey(Graph.GraphType.EXPORTED_ENERGY)) {
                    this.secondaryGraphDone = true;
                }
                break;

            case "exported_power":
                if(this.graphs.containsKey(Graph.GraphType.EXPORTED_POWER)) {
                    this.secondaryGraphDone = true;
                }
                break;

            case "power_price":
                if(this.graphs.containsKey(Graph.GraphType.POWER_PRICE)) {
                    this.secondaryGraphDone = true;
                }
                break;

            case "temperature_min":
                if(this.graphs.containsKey(Graph.GraphType.TEMPERATURE_MIN)) {
                    this.secondaryGraphDone = true;
                }
                break;

            case "temperature_max":
                if(this.graphs.containsKey(Graph.GraphType.TEMPERATURE_MAX)) {
                    this.secondaryGraphDone = true;
                }
                break;


            case "humidity_min":
                if(this.graphs.containsKey(Graph.GraphType.HUMIDITY_MIN)) {
                    this.secondaryGraphDone = true;
                }
                break;

            case "humidity_max":
                if(this.graphs.containsKey(Graph.GraphType.HUMIDITY_MAX)) {
                    this.secondaryGraphDone = true;
                }
                break;

            case "none":
                if(this.graphs.containsKey(Graph.GraphType.NONE)) {
                    this.secondaryGraphDone = true;
                }
                break;

            case "produced_power":
                if(this.graphs.containsKey(Graph.GraphType.PRODUCED_POWER)) {
                    this.secondaryGraphDone = true;
                }
                break;

            case "produced_energy":
                if(this.graphs.containsKey(Graph.GraphType.PRODUCED_ENERGY)) {
                    this.secondaryGraphDone = true;
                }
                break;

            default:
                if(this.graphs.containsKey(Graph.GraphType.NONE)) {
                    this.secondaryGraphDone = true;
                }
                break;
        }

        return this.primaryGraphDone && this.secondaryGraphDone;
    }

    private void setupLogOverviewValues(Graph graph, Graph.GraphType graphType) {
        // With energy columns as the primary series, the price series is kept out of the card
        // statistics, so min, max, average and sum describe energy only. logCard is read here
        // without a check, so a card must be attached before any graph is drawn.
        boolean isNotCorrectLogTypePrice = logCard.primarySpinnerSelectedValue.equals("energy") && graphType.equals(Graph.GraphType.POWER_PRICE);
        if(isNotCorrectLogTypePrice) return;

        // Update min, max, avg and sum (if not null)
        Double connectionMin = graph.getMin();
        // Keeps the lowest minimum across the round's graphs. The first non-null value is taken as
        // it is.
        if(connectionMin != null) {
            if(this.min == null) {
                this.min = connectionMin;
            } else  if(connectionMin <= this.min) {
                this.min = connectionMin;
            }
        }
        logCard.setCurrentMin(this.min);


        Double connectionMax = graph.getMax();
        if(connectionMax != null) {
            if(this.max == null) {
                this.max = connectionMax;
            } else if(connectionMax >= this.max) {
                this.max = connectionMax;
            }
        }
        logCard.setCurrentMax(this.max);

        Double connectionAvg = graph.getAvg();
        Double avg;
        // The shown average is the mean of the first stored average and this graph's average; the
        // field keeps only the first one. Example: stored 4.0 and new 6.0 show 5.0 and leave 4.0
        // stored. A graph without an average shows null.
        if(connectionAvg != null) {
            if(this.avg == null) {
                avg = connectionAvg;
                this.avg = avg;
            } else {
                avg = this.avg + (graph.getAvg());
                if(avg != 0) {
                    avg = avg / 2f;
                }
            }
        } else {
            avg = null;
        }
        logCard.setCurrentAvg(avg);

        Double connectionSum = graph.getSum();
        // Keeps the largest sum seen rather than adding the sums together: sums 10 and 7 leave 10.
        if(connectionSum != null) {
            if(this.sum == null) {
                this.sum = connectionSum;
            } else  if(connectionSum >= this.sum) {
                this.sum = connectionSum;
            }
        }
        logCard.setCurrentSum(this.sum);

    }
    /**
     * Without a log card nothing is tracked. viewportMin and viewportMax then stay null, and
     * setViewport leaves the viewport unchanged.
     */
    private void setupMinAndMaxViewport(Graph graph) {
        if(logCard == null) {
            return;
        }

        // Update size
        if(graph.size() > this.size) {
            this.size = graph.size();
        }

        // Update viewport min and max (if not null)
        Double connectionMin = graph.getMin();
        if(connectionMin != null) {
            if(this.viewportMin == null) {
                this.viewportMin = connectionMin;
            } else  if(connectionMin <= this.viewportMin) {
                this.viewportMin = connectionMin;
            }
        }
        logCard.setCurrentViewportMin(this.viewportMin);


        Double connectionMax = graph.getMax();
        if(connectionMax != null) {
            if(this.viewportMax == null) {
                this.viewportMax = connectionMax;
            } else if(connectionMax >= this.viewportMax) {
                this.viewportMax = connectionMax;
            }
        }
        logCard.setCurrentViewportMax(this.viewportMax);

    }

    /**
     * Updates the shared range first, then fits the viewport to it; for types other than energy,
     * power and price it also sets integer Y axis ticks. Because the range covers every graph so
     * far, a second series widens the bounds of the first.
     */
    private void setViewport(Graph graph) {
        Graph.GraphType graphType = graph.getGraphType();
        setupMinAndMaxViewport(graph);
        setupLogOverviewValues(graph, graphType);
        if(this.viewportMin != null && this.viewportMax != null) {
            // Add some extra height to viewport to keep some space from edges
            int viewportPadding = 0;
            // Padding in value units added below and above the range. Types not listed get no
            // padding.
            switch (graphType) {
                case TEMPERATURE:
                case TEMPERATURE_MIN:
                case TEMPERATURE_MAX:
                case HUMIDITY:
                    viewportPadding = 2;
                    break;


                case HUMIDITY_MIN:
                case HUMIDITY_MAX:
                    viewportPadding = 5;
                    break;

                case VOLTAGE_MIN:
                case VOLTAGE_MAX:
                case PRODUCED_POWER:
                case EXPORTED_POWER:
                case EXPORTED_ENERGY:
                case POWER:
                case ENERGY:
                case PRODUCED_ENERGY:
                case POWER_PRICE:
                    viewportPadding = 1;
                    break;
            }

            // Only voltage, temperature, humidity and other types outside the energy, power and
            // price group get explicit integer ticks. Example: range 18.7 to 23.2 with padding 2
            // gives ticks 16 through 24. intValue truncates 18.7 to 18 and 23.2 to 23, and the
            // upper bound 25 is exclusive.
            if(!graphType.equals(Graph.GraphType.POWER) && !graphType.equals(Graph.GraphType.ENERGY) && !graphType.equals(Graph.GraphType.POWER_PRICE) && !graphType.equals(Graph.GraphType.PRODUCED_POWER) && !graphType.equals(Graph.GraphType.PRODUCED_ENERGY) && !graphType.equals(Graph.GraphType.EXPORTED_ENERGY)  && !graphType.equals(Graph.GraphType.EXPORTED_POWER)) {
                List<AxisValue> axisValues = new ArrayList<>();
                for (int i = viewportMin.intValue() - viewportPadding; i < viewportMax.intValue() + viewportPadding; i++) {
                    AxisValue axisValue = new AxisValue(i);
                    axisValues.add(axisValue);
                }

                axisYLeft.setValues(axisValues);
                axisYRight.setValues(axisValues);
            }
            switch(graphType) {
                case VOLTAGE_MIN:
                case VOLTAGE_MAX:

                    // Example: voltage from 228.4 to 236.9 with padding 1 and 24 items gives
                    // bottom 227.4, top 237.9, left 0 and right 23.
                    viewport.bottom = (float)(viewportMin - viewportPadding);
                    viewport.top = (float)(viewportMax + viewportPadding);
                    viewport.left = 0;
                    viewport.right = this.size - 1;
                    break;

                case EXPORTED_ENERGY:
                case PRODUCED_ENERGY:
                case ENERGY:
                    // Columns start at 0 and get one unit of room on each side. With 24 items,
                    // left is -1 and right is 24, so the columns at x=0 and x=23 are drawn in
                    // full.
                    viewport.bottom = 0;
                    viewport.top = (float)(viewportMax + viewportPadding);
                    viewport.right = this.size;
                    viewport.left = -1;
                    break;

                case PRODUCED_POWER:
                case EXPORTED_POWER:
                case POWER:
                    // Power lines start at 0 and span exactly the item indices from 0 to size - 1.
                    viewport.top = (float)(viewportMax + viewportPadding);
                    viewport.bottom = 0;
                    viewport.left = 0;
                    viewport.right = this.size - 1;
                    break;

                case TEMPERATURE_MAX:
                    viewport.bottom = (float)(viewportMin - viewportPadding);
                    viewport.top = (float)(viewportMax + viewportPadding);
                    viewport.left = 0;
                    viewport.right = this.size - 1;
                    break;

                case HUMIDITY_MAX:
                    viewport.bottom = (float)(viewportMin - viewportPadding);
                    viewport.top = (float)(viewportMax + viewportPadding);
                    viewport.left = 0;
                    viewport.right = this.size - 1;
                    break;

                case TEMPERATURE_MIN:
                    viewport.bottom = (float)(viewportMin - viewportPadding);
                    viewport.top = (float)(viewportMax + viewportPadding);
                    viewport.left = 0;
                    viewport.right = this.size - 1;
                    break;

                case HUMIDITY_MIN:
                    viewport.bottom = (float)(viewportMin - viewportPadding);
                    viewport.top = (float)(viewportMax + viewportPadding);
                    viewport.left = 0;
                    viewport.right = this.size - 1;
                    break;

                case POWER_PRICE:
                    // When price is paired with energy columns, it uses the column range so that
                    // both series share the same X positions. Otherwise it is laid out like power.
                    if(primarySpinnerSelectedValue.equals("energy")) {
                        viewport.bottom = 0;
                        viewport.top = (float)(viewportMax + viewportPadding);
                        viewport.right = this.size;
                        viewport.left = -1;
                        break;
                    } else {
                        viewport.top = (float)(viewportMax + viewportPadding);
                        viewport.bottom = 0;
                        viewport.left = 0;
                        viewport.right = this.size - 1;
                        break;
                    }

                default:
                    viewport.bottom = (float)(viewportMin - viewportPadding);
                    viewport.top = (float)(viewportMax + viewportPadding);
                    viewport.left = 0;
                    viewport.right = this.size - 1;
                    break;
            }
        } else {
            Log.d("SL","Cannot set viewport, as we have no values");
        }
    }

    private int getNumberOfPointsForPowerLimit() {
        switch (currentAggregationPeriod) {
            case HOUR:
                return 3600 / 60 + 1; // 61

            case DAY:
                if(primarySpinnerSelectedValue.equals("power")) {
                    return 86400 / 60 + 1; // 1441
                } else {
                    return 86400 / 3600 + 1; // 25
                }

            case WEEK:
                return 200;

            case MONTH:
                return 32;

            default:
                return 0;
        }
    }

    /**
     * Each of these getters returns without sending a request when there is no entity, and that
     * side then stays incomplete.
     */
    private void getPower(boolean isPrimary) {
        if(entity == null) return;
        getHistory(Graph.GraphType.POWER, isPrimary, periodNumber);
    }

    private void getPowerPrice(boolean isPrimary) {
        if(entity == null) return;
        getHistory(Graph.GraphType.POWER_PRICE, isPrimary, periodNumber);
    }

    private void getExportedPower(boolean isPrimary) {
        if(entity == null) return;
        getHistory(Graph.GraphType.EXPORTED_POWER, isPrimary, periodNumber);
    }


    private void getProducedPower(boolean isPrimary) {
        if(entity == null) return;
        getHistory(Graph.GraphType.PRODUCED_POWER, isPrimary, periodNumber);
    }

    private void getEnergy(boolean isPrimary) {
        if(entity == null) return;
        getHistory(Graph.GraphType.ENERGY, isPrimary, periodNumber);
    }

    private void getExportedEnergy(boolean isPrimary) {
        if(entity == null) return;
        getHistory(Graph.GraphType.EXPORTED_ENERGY, isPrimary, periodNumber);
    }

    private void getProducedEnergy(boolean isPrimary) {
        if(entity == null) return;
        getHistory(Graph.GraphType.PRODUCED_ENERGY, isPrimary, periodNumber);
    }

    private void getCountRegulated(boolean isPrimary) {
        if(entity == null) return;
        getHistory(Graph.GraphType.COUNT_REGULATED, isPrimary, periodNumber);
    }

    private void getVoltage(boolean isPrimary, boolean isMax) {
        if(entity == null) return;
        // This has to be set before getHistory(), which reads the field when it sends the request.
        // The previous value is restored afterwards.
        PropertyHistoryGetter.AggregationType previousAggregationType = currentAggregationType;
        currentAggregationType = isMax ? PropertyHistoryGetter.AggregationType.MAX : PropertyHistoryGetter.AggregationType.MIN;
        getHistory(isMax ? Graph.GraphType.VOLTAGE_MAX : Graph.GraphType.VOLTAGE_MIN, isPrimary, periodNumber);
        currentAggregationType = previousAggregationType;
    }

    /**
     * Bluetooth entities are sent to getBluetoothHistory instead of getHistory. The aggregation
     * type is still overridden and restored around the call, as in getVoltage.
     */
    private void getTemperature(boolean isPrimary, boolean isMax) {
        if(entity == null) return;
        PropertyHistoryGetter.AggregationType previousAggregationType = currentAggregationType;
        currentAggregationType = isMax ? PropertyHistoryGetter.AggregationType.MAX : PropertyHistoryGetter.AggregationType.MIN;

        if(entity instanceof BluetoothEntity) {
            getBluetoothHistory(isMax ? Graph.GraphType.TEMPERATURE_MAX : Graph.GraphType.TEMPERATURE_MIN , isPrimary);
        } else {
            getHistory(isMax ? Graph.GraphType.TEMPERATURE_MAX : Graph.GraphType.TEMPERATURE_MIN, isPrimary, periodNumber);
        }
        currentAggregationType = previousAggregationType;
    }

    private void getHumidity(boolean isPrimary, boolean isMax) {
        if(entity == null) return;
        PropertyHistoryGetter.AggregationType previousAggregationType = currentAggregationType;
        currentAggregationType = isMax ? PropertyHistoryGetter.AggregationType.MAX : PropertyHistoryGetter.AggregationType.MIN;
        getHistory(isMax ? Graph.GraphType.HUMIDITY_MAX : Graph.GraphType.HUMIDITY_MIN, isPrimary, periodNumber);
        currentAggregationType = previousAggregationType;
    }

    /**
     * Needs no request: an empty NONE graph is stored at once and the done check runs
     * synchronously. A 'none' side is therefore complete before the other side's response arrives.
     * When both sides are 'none', the first call completes both and draws the empty chart.
     */
    private void getNone(boolean isPrimary) {
        Graph.GraphType graphType = Graph.GraphType.NONE;
        Graph graph = new Graph(new HistoryDataCollection(new ArrayList<>()), currentAggregationPeriod, graphType);
        graphs.put(graphType, graph);

        if (shouldGenerateData()) {
            generateGraphs(new String[]{this.primarySpinnerSelectedValue, this.secondarySpinnerSelectedValue});
        }
    }

    /**
     * Maps graph types to the property names that are requested. Min and max variants share one
     * property and differ only in the aggregation type sent with it. Unlisted types give an empty
     * name.
     */
    private String getCorrectPropertyNameForGraphType(Graph.GraphType graphType) {
        switch(graphType) {
            case TEMPERATURE:
                return "temperature";
            case VOLTAGE_MAX:
            case VOLTAGE_MIN:
                return "ams_power_voltage";
            case TEMPERATURE_MAX:
            case TEMPERATURE_MIN:
                return "temperature";
            case HUMIDITY_MAX:
            case HUMIDITY_MIN:
                return "humidity";
            case ENERGY:
                return "ams_cumulative_imported_energy";
            case EXPORTED_ENERGY:
                return "ams_ceae";
            case PRODUCED_ENERGY:
                return "sol_cumulative_energy_production";
            case COUNT_REGULATED:
                return "ams_count_regulated";
            case EXPORTED_POWER:
                // Uses ams_eap_slp_avg when the entity's matching history flag is true, and
                // ams_eap otherwise. POWER below chooses between its two properties the same way.
                if(entity.getPropertyAsBool("ams_eap_slp_avg_history_available")) {
                    return "ams_eap_slp_avg";
                } else {
                    return "ams_eap";
                }
            case POWER:
                if(entity.getPropertyAsBool("ams_iap_slp_avg_history_available")) {
                    return "ams_iap_slp_avg";
                } else {
                    return "ams_current_power_usage";
                }
            case PRODUCED_POWER:
                return "sol_current_power_production";

            case POWER_PRICE:
                return "ams_power_price";

            default:
                return "";
        }
    }

    private class ValueTouchListener implements ComboLineColumnChartOnValueSelectListener {

        @Override
        public void onColumnValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {

        }

        @Override
        public void onPointValueSelected(int lineIndex, int pointIndex, PointValue value) {

        }

        @Override
        public void onValueDeselected() {

        }

    }

    private static class HeightValueFormatter extends SimpleAxisValueFormatter {
        private float scale;
        private float sub;
        private int decimalDigits;

        public HeightValueFormatter(float scale, float sub, int decimalDigits) {
            this.scale = scale;
            this.sub = sub;
            this.decimalDigits = decimalDigits;
        }

        @Override
        public int formatValueForAutoGeneratedAxis(char[] formattedValue, float value, int autoDecimalDigits) {
            value = (value + sub) / scale;
            return super.formatValueForAutoGeneratedAxis(formattedValue, value, this.decimalDigits);
        }
    }

    private static class XAxisValueFormatter extends SimpleAxisValueFormatter {
        private float scale;
        private float sub;
        private int decimalDigits;

        public XAxisValueFormatter(float scale, float sub, int decimalDigits) {
            this.scale = scale;
            this.sub = sub;
            this.decimalDigits = decimalDigits;
        }

        @Override
        public int formatValueForAutoGeneratedAxis(char[] formattedValue, float value, int autoDecimalDigits) {
            value = (value + sub) / scale;
            return super.formatValueForAutoGeneratedAxis(formattedValue, value, decimalDigits);
        }
    }

    /**
     * Must be called before results arrive, because range tracking and card statistics depend on
     * an attached card.
     */
    public void setLogCard(CardLog logCard) {
        this.logCard = logCard;
    }

    /**
     * Delegates to load() with the same arguments, which clears the previous round and requests
     * new data.
     */
    protected void loadGraphs(String primarySpinnerSelectedValue, String secondarySpinnerSelectedValue, PropertyHistoryGetter.AggregationType aggregationType, PropertyHistoryGetter.AggregationPeriod aggregationPeriod, String periodNumber, boolean showLoadingFrame) {
        this.load(primarySpinnerSelectedValue, secondarySpinnerSelectedValue, aggregationType, aggregationPeriod, periodNumber, showLoadingFrame);
    }
}
