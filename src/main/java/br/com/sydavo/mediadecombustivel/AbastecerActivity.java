/*
 * Records or edits one fuel fill-up for the current vehicle: odometer, date, litres, price per
 * litre, total spent, fuel type and station name. The numeric fields open picker dialogs, and each
 * picker's result comes back to onDialogNumberSet keyed by the field's view id. The date picker
 * returns through onDialogDateSet. A text watcher on the two price fields derives the litres.
 * salvar validates the form, attaches either the edited record's stored coordinates or a fresh
 * reading taken by getLocation, and merges the record through the repository before closing the
 * screen. The last fuel type and station name are kept in shared preferences so the next fill-up
 * starts with them.
 */
package br.com.sydavo.mediadecombustivel;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.sydavo.library.utils.AndroidUtils;
import br.com.sydavo.library.utils.SharedUtils;
import br.com.sydavo.library.utils.StringUtils;
import br.com.sydavo.mediadecombustivel.Base.AppShare;
import br.com.sydavo.mediadecombustivel.model.Abastecida;
import br.com.sydavo.mediadecombustivel.repository.AbastecerRepository;
import br.com.sydavo.mediadecombustivel.repository.DatabaseHelper;

import com.codetroopers.betterpickers.datepicker.DatePickerBuilder;
import com.codetroopers.betterpickers.datepicker.DatePickerDialogFragment;
import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity is itself the picker result handler and the location listener, so dialog results
 * and location registration all go to this instance.
 */
public class AbastecerActivity extends BaseProjectActivity implements NumberPickerDialogFragment.NumberPickerDialogHandlerV2, DatePickerDialogFragment.DatePickerDialogHandler, LocationListener {

    private EditText editTextKm, editTextData, editTextLitros, editTextValorLitro, editTextValorGasto, editTextNomePosto;
    private Spinner spinnerCombustivel;
    private AbastecerRepository abastecerRepository;
    private SimpleDateFormat format;
    /**
     * Non-null only when the screen was opened with an "edit" extra; salvar uses it to decide
     * whether to reuse an id and coordinates or take a new location.
     */
    private Abastecida abastecidaEdit;
    /**
     * Pattern with grouped thousands and two to four decimals, used for the money fields and for
     * the derived litres.
     */
    private DecimalFormat decimalFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abastecer);
        // Used only to prefill today's date as dd/MM/yyyy, which is exactly the 10-character form
        // that salvar's date check accepts.
        format = new SimpleDateFormat("dd/MM/yyyy");
        decimalFormat = new DecimalFormat("#,##0.00##");
        abastecerRepository = new AbastecerRepository(new DatabaseHelper(this));
        editTextKm = (EditText) findViewById(R.id.editTextKm);
        editTextData = (EditText) findViewById(R.id.editTextData);
        editTextLitros = (EditText) findViewById(R.id.editTextLitros);
        editTextValorLitro = (EditText) findViewById(R.id.editTextValorLitro);
        editTextValorGasto = (EditText) findViewById(R.id.editTextValorGasto);
        spinnerCombustivel = (Spinner) findViewById(R.id.spinnerTipoCombustivel);
        editTextNomePosto = (EditText) findViewById(R.id.editTextNomePosto);
        editTextKm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setReference sends this field's id back to onDialogNumberSet, so one callback
                // serves all four number pickers; the label text only shows the unit.
                NumberPickerBuilder npb = new NumberPickerBuilder()
                        .setFragmentManager(getSupportFragmentManager())
                        .setStyleResId(R.style.BetterPickersDialogFragment_Light).setReference(R.id.editTextKm).setLabelText("KM");
                npb.show();
            }
        });

        editTextLitros.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberPickerBuilder npb = new NumberPickerBuilder()
                        .setFragmentManager(getSupportFragmentManager())
                        .setStyleResId(R.style.BetterPickersDialogFragment_Light).setReference(R.id.editTextLitros).setLabelText("L");
                npb.show();
            }
        });

        editTextValorLitro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NumberPickerBuilder npb = new NumberPickerBuilder()
                        .setFragmentManager(getSupportFragmentManager())
                        .setStyleResId(R.style.BetterPickersDialogFragment_Light).setReference(R.id.editTextValorLitro).setLabelText("R$/L");
                npb.show();
            }
        });


        editTextValorGasto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberPickerBuilder npb = new NumberPickerBuilder()
                        .setFragmentManager(getSupportFragmentManager())
                        .setStyleResId(R.style.BetterPickersDialogFragment_Light).setReference(R.id.editTextValorGasto).setLabelText("R$");
                npb.show();
            }
        });

        editTextData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No reference is set because onDialogDateSet always writes to the date field.
                DatePickerBuilder dpb = new DatePickerBuilder()
                        .setFragmentManager(getSupportFragmentManager())
                        .setStyleResId(R.style.BetterPickersDialogFragment_Light);
                dpb.show();

            }
        });
        String[] lsComb = getResources().getStringArray(R.array.lista_comb);
        spinnerCombustivel.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, lsComb));
        spinnerCombustivel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the fuel's text rather than its position, so restoring it below matches
                // by string equality against the array.
                String selecionado = (String) adapterView.getAdapter().getItem(i);
                SharedUtils.put(AbastecerActivity.this, "share.combustivel", selecionado);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Reselects the last stored fuel; if the stored text is empty or no longer in the array,
        // the spinner keeps its first item.
        String combustivel = SharedUtils.getString(this, "share.combustivel", "");
        for (int i = 0; i < lsComb.length; i++) {
            if (lsComb[i].equals(combustivel)) {
                spinnerCombustivel.setSelection(i);
            }
        }
        // listener is an instance field, initialized before onCreate runs, so it is non-null here
        // even though it is declared further down; both price fields share it, so editing either
        // one recomputes the litres.
        editTextValorLitro.addTextChangedListener(listener);
        editTextValorGasto.addTextChangedListener(listener);

        // Today's date and the last station name are defaults; the edit branch below overwrites
        // them.
        editTextData.setText(format.format(new Date()));
        editTextNomePosto.setText(SharedUtils.getString(AbastecerActivity.this, "share.posto", ""));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Edit mode fills every field from the passed record, and its fuel loop runs after the
            // preference restore, so the record's own fuel wins.
            if (extras.get("edit") != null) {
                abastecidaEdit = (Abastecida) extras.get("edit");
                editTextNomePosto.setText(abastecidaEdit.getNomePosto());
                editTextData.setText(abastecidaEdit.getData());
                // Km and litres are shown with String.valueOf (a double such as 12345.0), while
                // the prices go through decimalFormat.
                editTextKm.setText(String.valueOf(abastecidaEdit.getKmAbastecida()));
                editTextValorLitro.setText(decimalFormat.format(abastecidaEdit.getValorLitro()));
                editTextLitros.setText(String.valueOf(abastecidaEdit.getQtdLitros()));
                // The total is set last, so the watcher fires with both prices filled; when both
                // parse, the litres shown are recomputed as total divided by price, replacing the
                // stored quantity set just above.
                editTextValorGasto.setText(decimalFormat.format(abastecidaEdit.getValorTotal()));

                for (int i = 0; i < lsComb.length; i++) {
                    if (lsComb[i].equals(abastecidaEdit.getCombustivel())) {
                        spinnerCombustivel.setSelection(i);
                    }
                }
            }
        }
        // Keeps the soft keyboard hidden, since most fields are filled through dialogs rather than
        // typing.
        AndroidUtils.hideKeyboard(this, editTextNomePosto);
    }

    /**
     * Checks every required field and marks each empty one instead of stopping at the first, so
     * the user sees all problems at once; valida ends true if any check failed.
     */
    public void salvar(View v) {
        boolean valida = false;

        if (StringUtils.isBlank(editTextKm.getText().toString())) {
            editTextKm.setError("Este valor é obrigatório");
            valida = true;
        }
        if (StringUtils.isBlank(editTextValorGasto.getText().toString())) {
            editTextValorGasto.setError("Este valor é obrigatório");
            valida = true;
        }
        if (StringUtils.isBlank(editTextLitros.getText().toString())) {
            editTextLitros.setError("Este valor é obrigatório");
            valida = true;
        }
        if (StringUtils.isBlank(editTextValorLitro.getText().toString())) {
            editTextValorLitro.setError("Este valor é obrigatório");
            valida = true;
        }
        String data = editTextData.getText().toString();
        if (StringUtils.isBlank(data)) {
            editTextData.setError("Este valor é obrigatório");
            valida = true;
        }
        // A dd/MM/yyyy date from the picker or the default is exactly 10 characters with slashes;
        // a blank date fails both checks, and this message replaces the earlier one.
        if (!(data.length() == 10 && data.contains("/"))) {
            editTextData.setError("Informe dia/Mês/Ano, exe: 01/01/2015");
            valida = true;
        }
        if (!valida) {
            // The station name is remembered only after a save that passes validation.
            SharedUtils.put(this, "share.posto", editTextNomePosto.getText().toString());
            Abastecida ab = new Abastecida();
            // Editing keeps the record's id and the coordinates captured when it was first saved,
            // so the location is never re-read for an existing fill-up.
            if (abastecidaEdit != null) {
                ab.setId(abastecidaEdit.getId());

                ab.setLatitude(abastecidaEdit.getLatitude());
                ab.setLongitude(abastecidaEdit.getLongitude());
            } else {
                // Its return value is ignored: the call only refreshes the latitude and longitude
                // fields, which keep their previous values (0.0 before any reading) when no
                // location is available.
                getLocation();

                ab.setLatitude(latitude);
                ab.setLongitude(longitude);
            }
            ab.setKmAbastecida(AndroidUtils.toValueDouble(editTextKm));
            ab.setQtdLitros(AndroidUtils.toValueDouble(editTextLitros));
            ab.setValorLitro(AndroidUtils.toValueDouble(editTextValorLitro));
            ab.setValorTotal(AndroidUtils.toValueDouble(editTextValorGasto));
            ab.setData(editTextData.getText().toString());
            ab.setCombustivel((String) spinnerCombustivel.getSelectedItem());
            ab.setNomePosto(editTextNomePosto.getText().toString());
            // Ties the fill-up to whichever vehicle AppShare reports as current.
            ab.setIdAutomovel(AppShare.getAutomovel(AbastecerActivity.this));
            abastecerRepository.merge(ab);
            // Leaves the screen right after merging, returning to the caller.
            onBackPressed();
        }
    }


    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
        // Km and litres get the picker's BigDecimal as plain text, while the price fields are
        // formatted and so fire the watcher that recomputes litres.
        switch (reference) {
            case R.id.editTextKm:
                editTextKm.setText(String.valueOf(fullNumber));
                break;
            case R.id.editTextValorLitro:
                editTextValorLitro.setText(decimalFormat.format(fullNumber));
                break;
            case R.id.editTextValorGasto:
                editTextValorGasto.setText(decimalFormat.format(fullNumber));
                break;
            case R.id.editTextLitros:
                editTextLitros.setText(String.valueOf(fullNumber));
                break;
        }

    }

    @Override
    public void onDialogDateSet(int reference, int year, int monthOfYear, int dayOfMonth) {
        // Zero-pads day and month to two digits, and monthOfYear is zero-based: day 5 with month
        // index 0 gives "05/01/" followed by the year.
        String dia = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
        String mes = (monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : String.valueOf(monthOfYear + 1);
        editTextData.setText(dia + "/" + mes + "/" + year);
    }

    /**
     * Derives litres whenever either price field changes; only afterTextChanged does any work.
     */
    TextWatcher listener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any failure is swallowed and leaves the litres field unchanged.
            try {
                // Read as salvar reads them, so "5,49" is 5.49 and "1.274,50" is 1274.5.
                Double valorLitro = AndroidUtils.toValueDouble(editTextValorLitro);
                Double valorGasto = AndroidUtils.toValueDouble(editTextValorGasto);
                // Both values must be positive, which also keeps the division away from zero.
                if (valorGasto > 0 && valorLitro > 0) {
                    // For example, 100 spent at 4 per litre gives 25, written as 25.00 once commas
                    // are turned into dots.
                    Double valor = valorGasto / valorLitro;
                    // Writing the litres field does not re-trigger this watcher, because the
                    // watcher is attached only to the two price fields.
                    editTextLitros.setText(decimalFormat.format(valor).replaceAll(",", "."));
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * The listener callbacks are empty: the activity registers only to satisfy
     * requestLocationUpdates, and coordinates come from the last known location instead.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    /**
     * Coordinates from the most recent successful reading; they stay 0.0 until a reading succeeds
     * and are copied into new records by salvar.
     */
    private double latitude;
    private double longitude;


    /**
     * Cached across calls; once the GPS branch has stored a fix, later GPS calls return it without
     * reading again.
     */
    Location location;
    protected LocationManager locationManager;

    public Location getLocation() {
        try {
            locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);

            // getting GPS status
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With neither provider enabled nothing is read, and the cached location and
            // coordinates are left as they were.
            if (!isGPSEnabled && !isNetworkEnabled) {
                // no location provider is enabled
            } else {

                // If GPS enabled, get latitude/longitude using GPS Services
                if (isGPSEnabled) {
                    // GPS is preferred whenever it is enabled, and the network provider is
                    // consulted only when GPS is off; unlike the network branch, this branch reads
                    // only while no fix is cached.
                    if (location == null) {
                        // Registers for updates with zero minimum time and distance, then
                        // immediately takes the provider's last known fix; the coordinates
                        // therefore come from that stored fix, not from a new update. onDestroy
                        // removes the registration.
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                0,
                                0, this);
                        if (locationManager != null) {
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }

                // Otherwise get location from Network Provider
                else if (isNetworkEnabled) {
                    // Same pattern as the GPS branch, but it runs on every call, so each save
                    // re-reads the network provider's last known fix.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            0,
                            0, this);
                    if (locationManager != null) {
                        location = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }

            }

        } catch (Exception e) {
            // Failures such as a SecurityException when location permission is missing are only
            // printed, and the method still returns whatever location is cached.
            e.printStackTrace();
        }

        return location;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }
}
