/*
 * Pairs each named color with a background hex code (fundo) and a text hex code (texto), read
 * through two getters; VERDE and GREEN share values.
 */
package br.com.sydavo.library.enumerated;

public enum CorresEnum {
	VERDE("#81c784", "#388e3c"),
	GREEN("#81c784", "#388e3c"),
	INDIGO("#7986cb", "#303f9f"),
	AMARELO("#ffb74d", "#f57c00"),
	TEAL("#4db6ac", "#00796b"),
	ROXO("#9575cd", "#512da8");
	
	private String fundo;
	private String texto;
	
	private CorresEnum(String fundo, String texto) {
		this.fundo = fundo;
		this.texto = texto;
	}
	
	public String getFundo() {
		return fundo;
	}
	
	public String getTexto() {
		return texto;
	}
	
}
