/*
 * Holds one result row of the lowest-price-per-station query: the minimum price per litre found at
 * a station, with the date, fuel and station name read from the same grouped row. Each setter just
 * stores its value.
 */
package br.com.sydavo.mediadecombustivel.model;

import java.io.Serializable;

public class MenorPrecoTO implements Serializable {

    /**
     * Boxed Double, so it stays null until set.
     */
    private Double valorMinimo;
    private String data;
    private String nomePosto;
    private String combustivel;

    public Double getValorMinimo() {
        return valorMinimo;
    }

    public void setValorMinimo(Double valorMinimo) {
        this.valorMinimo = valorMinimo;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getNomePosto() {
        return nomePosto;
    }

    public void setNomePosto(String nomePosto) {
        this.nomePosto = nomePosto;
    }

    public String getCombustivel() {
        return combustivel;
    }

    public void setCombustivel(String combustivel) {
        this.combustivel = combustivel;
    }
}
