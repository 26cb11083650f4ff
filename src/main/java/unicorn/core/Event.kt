package unicorn.core

// Маркер событий
interface Event
