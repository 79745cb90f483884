package com.taldavel.wordguessinggame.model.jack;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * One word of the seed data with its clues, in the order they are shown.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "word",
    "clues"
})
public class WordJackson {

    @JsonProperty("word")
    private String word;
    @JsonProperty("clues")
    private List<ClueJackson> clues = new ArrayList<ClueJackson>();

    @JsonProperty("word")
    public String getWord() {
        return word;
    }

    @JsonProperty("clues")
    public List<ClueJackson> getClues() {
        return clues;
    }
}
