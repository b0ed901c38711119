package br.com.sydavo.mediadecombustivel.model;

import java.io.Serializable;

/**
 * A car, a row of AUTOMOVEL; passed to the car form as the "edit" extra.
 */
public class Automovel implements Serializable {

    private Integer id;
    private String nome;
    private String placa;
    private Double kmInicial;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public Double getKmInicial() {
        return kmInicial;
    }

    public void setKmInicial(Double kmInicial) {
        this.kmInicial = kmInicial;
    }

    /**
     * The car dialog of HomeActivity lists the cars by this text.
     */
    @Override
    public String toString() {
        return nome;
    }
}
