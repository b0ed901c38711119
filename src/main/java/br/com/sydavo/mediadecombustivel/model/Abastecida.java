/*
 * Carries one fill-up's values between the database layer and the screens through plain getters
 * and setters, with no checks, so any field holds whatever the caller sets. Being Serializable is
 * what lets a whole record travel in an Intent extra, so a new field that cannot be serialized
 * would break that hand-off. The boxed Integer and Double fields stay null until set. The two
 * coordinates are primitives that start at 0, and the tests read back 0 when no location was
 * taken.
 */
package br.com.sydavo.mediadecombustivel.model;

import java.io.Serializable;

/**
 * One fuel fill-up of a car, a row of ABASTECER; passed between screens as the "edit" extra.
 */
public class Abastecida implements Serializable {

    /**
     * Null for a record not yet stored. The edit test expects a record read back with its id to
     * update that same row rather than add another.
     */
    private Integer id;
    private Integer idAutomovel;
    /**
     * Odometer reading at the fill-up, in km.
     */
    private Double kmAbastecida;
    private Double valorTotal;
    private Double valorLitro;
    private Double qtdLitros;
    /**
     * Kept as text in dd/MM/yyyy form, as the form writes it and the tests read it back, not as a
     * date type.
     */
    private String data;
    private String combustivel;
    private String nomePosto;
    private double latitude;
    private double longitude;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdAutomovel() {
        return idAutomovel;
    }

    public void setIdAutomovel(Integer idAutomovel) {
        this.idAutomovel = idAutomovel;
    }

    public Double getKmAbastecida() {
        return kmAbastecida;
    }

    public void setKmAbastecida(Double kmAbastecida) {
        this.kmAbastecida = kmAbastecida;
    }

    public Double getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(Double valorTotal) {
        this.valorTotal = valorTotal;
    }

    public Double getValorLitro() {
        return valorLitro;
    }

    public void setValorLitro(Double valorLitro) {
        this.valorLitro = valorLitro;
    }

    public Double getQtdLitros() {
        return qtdLitros;
    }

    public void setQtdLitros(Double qtdLitros) {
        this.qtdLitros = qtdLitros;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCombustivel() {
        return combustivel;
    }

    public void setCombustivel(String combustivel) {
        this.combustivel = combustivel;
    }

    public String getNomePosto() {
        return nomePosto;
    }

    public void setNomePosto(String nomePosto) {
        this.nomePosto = nomePosto;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
