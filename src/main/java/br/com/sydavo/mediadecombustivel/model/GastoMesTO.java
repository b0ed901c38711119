/*
 * Plain Serializable holder of one month's totals with no logic; every field is boxed and stays
 * null until its setter runs.
 */
package br.com.sydavo.mediadecombustivel.model;

import java.io.Serializable;

/**
 * Litres and money of one month's fill-ups, under the month's label.
 */
public class GastoMesTO implements Serializable {

    /**
     * Label of the month kept as a plain string; no format is enforced here.
     */
    private String mesAno;
    private Double litros;
    private Double valor;

    public String getMesAno() {
        return mesAno;
    }

    public void setMesAno(String mesAno) {
        this.mesAno = mesAno;
    }

    public Double getLitros() {
        return litros;
    }

    public void setLitros(Double litros) {
        this.litros = litros;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }
}
